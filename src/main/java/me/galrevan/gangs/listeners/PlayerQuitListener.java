package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
	private GangsPlugin main;

	public PlayerQuitListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// A player who quits inside an arena leaves it as with /fight leave.
		if (main.fightManager.isPlayerInsideArena(p)) {
			main.fightManager.getPlayersArena(p).removePlayerWithTp(p, false);
		}
		main.playerManager.clearPlayerData(p);
	}
}
