/*
 * Caches PlayerData per player UUID and keeps kill and death counts in step across the cache, the
 * data manager and the player's gang. Data arrives through a callback from the data manager, so
 * getPlayerData returns null until it has arrived, after clearPlayerData, or when loading fails.
 */
package me.galrevan.gangs.managers;

import java.util.HashMap;
import java.util.UUID;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.database.Callback;
import me.galrevan.gangs.objects.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerManager {
	
	private GangsPlugin main;
	private HashMap<UUID, PlayerData> players = new HashMap<UUID, PlayerData>();
	
	public PlayerManager(GangsPlugin main) {
		this.main = main;
	}
	
	public PlayerData getPlayerData(Player p) {
		if (players.containsKey(p.getUniqueId())) {
			return players.get(p.getUniqueId());
		}
		return null;
	}
	
	public PlayerData getPlayerData(UUID id) {
		if (players.containsKey(id)) {
			return players.get(id);
		}
		return null;
	}
	
	public void loadPlayerData(final Player p) {
		main.dataManager.getPlayerData(p, new Callback<PlayerData>() {
			@Override
			public void onSuccess(PlayerData value) {
				players.put(p.getUniqueId(), value);
			}
			@Override
			public void onFailure(PlayerData value) {}
		});
	}
	
	public void clearPlayerData(Player p) {
		if (players.containsKey(p.getUniqueId())) {
			players.remove(p.getUniqueId());
		}
	}
	
	/**
	 * Each step stands alone: the cached count rises only if the player is cached, the data
	 * manager is told in every case, and the gang's count rises only while the player is online
	 * and in a gang.
	 */
	public void registerKill(UUID id) {
		if (getPlayerData(id) != null) {
			getPlayerData(id).setKills(getPlayerData(id).getKills()+1);
		}
		main.dataManager.registerKill(id);
		if (Bukkit.getPlayer(id) != null) {
			Player p = Bukkit.getPlayer(id);
			if (main.gangManager.hasGang(p)) {
				main.gangManager.getPlayersGang(p).registerKill();
			}
		}
	}
	
	public void registerDeath(UUID id) {
		if (getPlayerData(id) != null) {
			getPlayerData(id).setDeaths(getPlayerData(id).getDeaths()+1);
		}
		main.dataManager.registerDeath(id);
		if (Bukkit.getPlayer(id) != null) {
			Player p = Bukkit.getPlayer(id);
			if (main.gangManager.hasGang(p)) {
				main.gangManager.getPlayersGang(p).registerDeath();
			}
		}
	}

}
