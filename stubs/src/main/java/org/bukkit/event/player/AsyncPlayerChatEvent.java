// Stand-in for the game server's API type org.bukkit.event.player.AsyncPlayerChatEvent: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerChatEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final String message;
    private String format;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message, String format) {
        this.player = player;
        this.message = message;
        this.format = format;
    }

    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    public String getFormat() { return format; }
    /**
     * Stores any string, while Bukkit rejects a null format or one that String.format cannot fill
     * with the name and message.
     */
    public void setFormat(String format) { this.format = format; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
