/*
 * Counts a death for every player who dies and credits one kill. With advanced tracking, a damager
 * recorded within the last five minutes gets the credit. Otherwise the kill goes to Bukkit's
 * killer, if one exists. A gang member who dies inside an arena is announced to the arena and then
 * removed from it.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {
	private GangsPlugin main;

	public PlayerDeathListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerDeath(final PlayerDeathEvent e) {
		Player p = e.getEntity();
		this.main.playerManager.registerDeath(p.getUniqueId());

		if (Settings.enableAdvancedKillTracking && this.main.playerManager.getPlayerData(p) != null) {
			if (this.main.playerManager.getPlayerData(p).getLastDamager() != null &&
					(System.currentTimeMillis() - this.main.playerManager.getPlayerData(p).getLastDamageTime()) < (5 * 60 * 1000)) {
				this.main.playerManager.registerKill(this.main.playerManager.getPlayerData(p).getLastDamager());
			} else {
				Player killer = p.getKiller();
				if (killer != null) {
					this.main.playerManager.registerKill(killer.getUniqueId());
				}
			}
		} else {
			Player killer = p.getKiller();
			if (killer != null) {
				this.main.playerManager.registerKill(killer.getUniqueId());
			}
		}

		if (this.main.gangManager.hasGang(e.getEntity()) && this.main.fightManager.isPlayerInsideArena(e.getEntity())) {
			Gang g = this.main.gangManager.getPlayersGang(p);
			Arena a = this.main.fightManager.getPlayersArena(p);
			a.sendMessage(Utils.fixColors(Lang.msgFightPlayerDied.replace("$player", p.getName()).replace("$gang", g.getName())
					.replace("$amount", String.valueOf((a.getGang1Players().contains(p.getUniqueId()) ? a.getGang1Players() : a.getGang2Players()).size() - 1))));
			a.removePlayerWithoutTp(p, true);
		}
	}
}
