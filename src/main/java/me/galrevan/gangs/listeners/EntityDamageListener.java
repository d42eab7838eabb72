/*
 * Guards players in arenas and keeps kill credit current. A player inside an arena that has not
 * started takes no damage at all. Damage from environmental causes clears the victim's recorded
 * last damager, so PlayerDeathListener falls back to Bukkit's own killer.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Settings;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamageListener implements Listener {
	private GangsPlugin main;

	public EntityDamageListener(GangsPlugin main) {
		this.main = main;
	}

	/**
	 * MONITOR runs after all other priorities, so isCancelled below reflects every other plugin's
	 * decision.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (main.fightManager.isPlayerInsideArena(p) && !main.fightManager.getPlayersArena(p).isStarted()) {
				e.setCancelled(true);
				return;
			}
			// Damage from any cause other than ENTITY_ATTACK or PROJECTILE clears the recorded last
			// damager, but only if the damage went through.
			if((e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK && e.getCause() != EntityDamageEvent.DamageCause.PROJECTILE && !e.isCancelled())) {
				if (Settings.enableAdvancedKillTracking && main.playerManager.getPlayerData(p) != null) {
					main.playerManager.getPlayerData(p).setLastDamager(null);
				}
			}
		}
	}
}
