// Stand-in for the game server's API type org.bukkit.event.entity.EntityDamageEvent: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final DamageCause cause;
    /**
     * Final with no setter, unlike Bukkit's event, where handlers can change the damage through
     * setDamage.
     */
    private final double damage;
    private boolean cancelled;

    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, FALL, LAVA, FIRE, CUSTOM
    }

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }
    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
