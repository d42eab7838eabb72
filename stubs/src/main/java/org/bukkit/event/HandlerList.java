// Stand-in for the game server's API type org.bukkit.event.HandlerList: each event type keeps one; the stand-in
// server finds handlers by their parameter type, so it holds nothing.
package org.bukkit.event;

public class HandlerList {
}
