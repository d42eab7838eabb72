// Stand-in for the game server's API type org.bukkit.entity.Projectile: only the members the plugin calls.
package org.bukkit.entity;

public interface Projectile extends Entity {
    Entity getShooter();
}
