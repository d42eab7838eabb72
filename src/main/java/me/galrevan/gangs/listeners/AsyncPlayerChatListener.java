/*
 * Fills the {GANG} placeholder in the chat format with the sender's formatted gang name, or with
 * nothing for gangless players. When the sender has gang chat switched on, the public message is
 * cancelled and the text goes to the gang instead.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.objects.Gang;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {
	private GangsPlugin main;

	public AsyncPlayerChatListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (!main.gangManager.hasGang(p)) {
			e.setFormat(e.getFormat().replace("{GANG}", ""));
			return;
		}

		Gang g = main.gangManager.getPlayersGang(p);

		e.setFormat(e.getFormat().replace("{GANG}", g.getFormattedName()));
		// The placeholder is replaced before this check, but cancelling means the public line is
		// never shown. Gang members get the text only through sendChatMessage.
		if (g.getUsingGangChat().contains(p.getUniqueId())) {
			e.setCancelled(true);
			g.sendChatMessage(p, e.getMessage());
			return;
		}
	}
}
