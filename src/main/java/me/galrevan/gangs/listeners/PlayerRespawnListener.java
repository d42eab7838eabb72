/*
 * Sends a player to the respawn location stored in their PlayerData, when one is set. Otherwise
 * the server's normal respawn applies.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawnListener implements Listener {
	private GangsPlugin main;

	public PlayerRespawnListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// Missing PlayerData, for example after a failed join lookup, is logged as a warning, and
		// the default respawn stays.
		if (this.main.playerManager.getPlayerData(p) == null) {
			main.warning("Cannot load PlayerData for " + p.getName() + "!");
			return;
		}
		if (this.main.playerManager.getPlayerData(p).hasRespawnLocation()) {
			e.setRespawnLocation(this.main.playerManager.getPlayerData(p).getRespawnLocation());
		}
	}
}
