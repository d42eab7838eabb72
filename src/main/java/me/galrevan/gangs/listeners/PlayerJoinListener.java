/*
 * On join, looks up the player's stored name asynchronously and then loads their PlayerData. An
 * unknown player is registered first and loaded only once registration succeeds. A known player
 * whose name changed has it updated in storage and in their gang. Both onFailure handlers do
 * nothing, so a failed lookup leaves no PlayerData loaded, a case the other listeners check for
 * with null.
 */
package me.galrevan.gangs.listeners;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.database.Callback;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	private GangsPlugin main;

	public PlayerJoinListener(GangsPlugin main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		this.main.dataManager.getStoredName(p.getUniqueId(), new Callback<String>() {
			@Override
			public void onSuccess(String value) {
				if (value.isEmpty()) {
					main.dataManager.registerPlayer(p, new Callback<Boolean>() {
						@Override
						public void onSuccess(Boolean value) {
							main.playerManager.loadPlayerData(p);
						}

						@Override
						public void onFailure(Boolean value) {

						}
					});
				} else {
					// The comparison ignores case, so a name that changes only in capitalisation
					// is not rewritten.
					if (!value.equalsIgnoreCase(p.getName())) {
						main.dataManager.updatePlayersName(p);
					}
					if (main.gangManager.hasGang(p))
						main.gangManager.getPlayersGang(p).updatePlayersName(p);
					main.playerManager.loadPlayerData(p);
				}
			}

			@Override
			public void onFailure(String value) {

			}
		});
	}
}
