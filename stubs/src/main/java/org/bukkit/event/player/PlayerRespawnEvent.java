// Stand-in for the game server's API type org.bukkit.event.player.PlayerRespawnEvent: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerRespawnEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private Location respawnLocation;

    public PlayerRespawnEvent(Player player, Location respawnLocation) {
        this.player = player;
        this.respawnLocation = respawnLocation;
    }

    public Player getPlayer() { return player; }
    public Location getRespawnLocation() { return respawnLocation; }
    /**
     * Accepts null, unlike Bukkit, which rejects a null respawn location or one without a world.
     */
    public void setRespawnLocation(Location respawnLocation) { this.respawnLocation = respawnLocation; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
