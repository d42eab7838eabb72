package me.galrevan.gangs.objects;

import java.util.UUID;

import org.bukkit.Location;

/**
 * A player's stored kills and deaths, with what the listeners track while the player is online:
 * the last damager and, after a death inside an arena, where the next respawn puts the player.
 */
public class PlayerData {
	
	private UUID id;
	private String name;
	private int kills;
	private int deaths;
	private UUID lastDamager = null;
	private long lastDamageTime = 0;
	private Location respawnLocation = null;
	
	public PlayerData(UUID id, String name, int kills, int deaths) {
		this.id = id;
		this.name = name;
		this.kills = kills;
		this.deaths = deaths;
	}
	
	public int getKills() {
		return kills;
	}
	
	public void setKills(int kills) {
		this.kills = kills;
	}
	
	public int getDeaths() {
		return deaths;
	}
	
	public void setDeaths(int deaths) {
		this.deaths = deaths;
	}
	
	public UUID getLastDamager() {
		return lastDamager;
	}
	
	public void setLastDamager(UUID lastDamager) {
		this.lastDamager = lastDamager;
	}
	
	public long getLastDamageTime() {
		return lastDamageTime;
	}
	
	public void setLastDamageTime(long lastDamageTime) {
		this.lastDamageTime = lastDamageTime;
	}
	
	public boolean hasRespawnLocation() {
		return respawnLocation != null;
	}
	
	/**
	 * Serves the respawn that follows a death in an arena once; later respawns keep the default.
	 */
	public Location getRespawnLocation() {
		Location l = respawnLocation;
		respawnLocation = null;
		return l;
	}
	
	public void setRespawnLocation(Location respawnLocation) {
		this.respawnLocation = respawnLocation;
	}

}
