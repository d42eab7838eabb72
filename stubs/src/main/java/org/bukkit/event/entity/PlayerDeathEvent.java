// Stand-in for the game server's API type org.bukkit.event.entity.PlayerDeathEvent: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerDeathEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerDeathEvent(Player player) { this.player = player; }
    public Player getEntity() { return player; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
