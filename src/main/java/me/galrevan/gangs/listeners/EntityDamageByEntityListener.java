/*
 * Handles player-on-player hits, both melee and projectile, with two effects. Hits between members
 * of the same gang are cancelled unless that gang allows friendly fire. Other hits record the
 * attacker's UUID and the current time in the victim's PlayerData, when advanced kill tracking is
 * on. PlayerDeathListener later reads that record to credit a kill.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.managers.GangManager;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityListener implements Listener {
	private GangsPlugin main;
	private GangManager gangManager;

	public EntityDamageByEntityListener(GangsPlugin main, GangManager gangManager) {
		this.main = main;
		this.gangManager = gangManager;
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (e.getDamager() instanceof Player){
				Player damager = (Player) e.getDamager();
				// Both players must have a gang and compareGangs must match them. Friendly fire is
				// read from the victim's gang.
				if (this.gangManager.hasGang(p) && this.gangManager.hasGang(damager) &&
						this.gangManager.compareGangs(this.gangManager.getPlayersGang(p), this.gangManager.getPlayersGang(damager)) &&
						!this.gangManager.getPlayersGang(p).isFriendlyFire()) {
					e.setCancelled(true);
					return;
				} else if (Settings.enableAdvancedKillTracking && main.playerManager.getPlayerData(p) != null) {
					this.main.playerManager.getPlayerData(p).setLastDamager(damager.getUniqueId());
					this.main.playerManager.getPlayerData(p).setLastDamageTime(System.currentTimeMillis());
				}
			} else if (e.getDamager() instanceof Projectile) {
				Projectile proj = (Projectile) e.getDamager();
				// Projectiles from non-player shooters fall through here and change nothing, so
				// any damager recorded earlier stays in place.
				if (proj.getShooter() instanceof Player) {
					Player shooter = (Player) proj.getShooter();
					if (this.gangManager.hasGang(p) && this.gangManager.hasGang(shooter) &&
							this.gangManager.compareGangs(this.gangManager.getPlayersGang(p), this.gangManager.getPlayersGang(shooter)) &&
							!this.gangManager.getPlayersGang(p).isFriendlyFire()) {
						e.setCancelled(true);
						return;
					} else if (shooter.getUniqueId() != p.getUniqueId() && Settings.enableAdvancedKillTracking && this.main.playerManager.getPlayerData(p) != null) {
						this.main.playerManager.getPlayerData(p).setLastDamager(shooter.getUniqueId());
						this.main.playerManager.getPlayerData(p).setLastDamageTime(System.currentTimeMillis());
					}
				}
			} else {
				// A hit by anything other than a player or a player's projectile clears the
				// recorded damager, so a later death is not credited to an earlier attacker.
				if (Settings.enableAdvancedKillTracking && this.main.playerManager.getPlayerData(p) != null) {
					this.main.playerManager.getPlayerData(p).setLastDamager(null);
				}
				return;
			}
		}
	}
}
