/*
 * Blocks configured commands for arena players during a fight and tells them why. Players with the
 * gangsplus.fightcommands permission, and players outside arenas, are never checked.
 */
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
		if (e.getPlayer().hasPermission("gangsplus.fightcommands"))
			return;
		// A listed command is refused in any letter case, alone or followed by arguments.
		String message = e.getMessage().toLowerCase() + " ";
		for (String command : Settings.disabledCommandsDuringFight) {
			// For example, "/Home base" becomes "/home base ", which matches the entry "/home".
			// "/homes" does not match, because "/homes " does not start with "/home ". Entries
			// must include the leading slash that the message carries.
			if (message.startsWith(command.toLowerCase() + " ")) {
				e.getPlayer().sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotUseCommand));
				e.setCancelled(true);
				return;
			}
		}
	}
}
