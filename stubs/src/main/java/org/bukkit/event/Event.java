// Stand-in for the game server's API type org.bukkit.event.Event: only the members the plugin calls.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
