/*
 * Applies the melee rules to CrackShot weapon hits on players. A hit between members of the same
 * gang is cancelled unless friendly fire is on. Otherwise, with advanced kill tracking, the
 * shooter and the current time are recorded for kill credit in PlayerDeathListener.
 */
package me.galrevan.gangs.listeners;

import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.managers.GangManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class WeaponDamageEntityListener implements Listener {
	private GangsPlugin main;
	private GangManager gangManager;

	public WeaponDamageEntityListener(GangsPlugin main, GangManager gangManager) {
		this.main = main;
		this.gangManager = gangManager;
	}

	@EventHandler
	public void onWeaponDamageEntity(WeaponDamageEntityEvent e) {
		if (e.getVictim() instanceof Player) {
			// Weapon damage without a player source is ignored, since there is no one to check
			// against gangs or to credit.
			if (e.getPlayer() == null) return;
			Player damager = e.getPlayer();
			Player p = (Player) e.getVictim();
			if (this.gangManager.hasGang(p) && this.gangManager.hasGang(damager) &&
					this.gangManager.compareGangs(this.gangManager.getPlayersGang(p), this.gangManager.getPlayersGang(damager)) &&
					!this.gangManager.getPlayersGang(p).isFriendlyFire()) {
				e.setCancelled(true);
			} else if (Settings.enableAdvancedKillTracking && main.playerManager.getPlayerData(p) != null) {
				this.main.playerManager.getPlayerData(p).setLastDamager(damager.getUniqueId());
				this.main.playerManager.getPlayerData(p).setLastDamageTime(System.currentTimeMillis());
			}
		}
	}
}
