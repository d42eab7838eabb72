// Stand-in for the game server's API type org.bukkit.event.Listener: marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
