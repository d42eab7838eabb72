// Stand-in for the game server's API type org.bukkit.event.entity.EntityDamageByEntityEvent: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, double damage) {
        super(entity, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() { return damager; }

    /**
     * This stub gives the event its own handler list; in Bukkit it uses the one inherited from
     * EntityDamageEvent.
     */
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
