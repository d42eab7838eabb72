// Stand-in for the weapon plugin's API type com.shampaggon.crackshot.events.WeaponDamageEntityEvent: only the members the plugin calls.
package com.shampaggon.crackshot.events;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class WeaponDamageEntityEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Entity victim;
    private boolean cancelled;

    /**
     * Only the shooter and victim are carried here. CrackShot's event also reports the weapon and
     * the damage dealt.
     */
    public WeaponDamageEntityEvent(Player player, Entity victim) {
        this.player = player;
        this.victim = victim;
    }

    public Player getPlayer() { return player; }
    public Entity getVictim() { return victim; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
