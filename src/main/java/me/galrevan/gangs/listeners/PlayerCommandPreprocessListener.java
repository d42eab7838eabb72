package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocessListener implements Listener {
	private GangsPlugin main;

	public PlayerCommandPreprocessListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		if (!main.fightManager.isPlayerInsideArena(e.getPlayer()))
			return;
		// Holders of gangsplus.fightcommands may use any command inside an arena.
		if (e.getPlayer().hasPermission("gangsplus.fightcommands"))
			return;
		// Compares the whole typed message, slash and arguments included, with exact string
		// equality.
		if (Settings.disabledCommandsDuringFight.contains(e.getMessage())) {
			e.getPlayer().sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotUseCommand));
			e.setCancelled(true);
			return;
		}
	}
}
