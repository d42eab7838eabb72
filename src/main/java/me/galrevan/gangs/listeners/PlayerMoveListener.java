/*
 * Holds arena players in place. During a started fight, a move whose destination leaves the arena
 * is refused and the player is sent back. Before the fight starts, and only when
 * freezePlayersBeforeFightStart is set, any change of block position is undone.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {
	private GangsPlugin main;

	public PlayerMoveListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		if (!main.fightManager.isPlayerInsideArena(e.getPlayer()))
			return;
		Arena a = main.fightManager.getPlayersArena(e.getPlayer());
		if (a.isStarted()) {
			if (a.isInsideArena(e.getTo()))
				return;
			else {
				e.getPlayer().sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotLeaveArena));
				e.getPlayer().teleport(e.getFrom());
				e.setCancelled(true);
				return;
			}
		} else {
			if (!Settings.freezePlayersBeforeFightStart)
				return;
			// Block coordinates are compared, so turning the head or moving inside one block
			// passes. For example, moving x from 10.2 to 10.8 stays in block 10, but moving to
			// 11.1 is reset.
			if (e.getFrom().getBlockX() != e.getTo().getBlockX()
					|| e.getFrom().getBlockY() != e.getTo().getBlockY()
					|| e.getFrom().getBlockZ() != e.getTo().getBlockZ()) {
				e.getPlayer().sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotMove));
				e.setTo(e.getFrom());
				return;
			} else
				return;
		}
	}
}
