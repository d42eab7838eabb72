// Stand-in for the game server's API type org.bukkit.event.player.PlayerQuitEvent: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerQuitEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
