/*
 * Declares the storage operations the plugin runs for players, gangs, homes, friendly fire,
 * levels, bank money, kill and fight statistics, and top-ten rankings. Lookups do not return
 * values; they report through a Callback, so callers such as PlayerJoinListener continue their
 * work inside onSuccess. Plain updates return nothing. DatabaseType names the two supported
 * backends.
 */
package me.galrevan.gangs.database;

import java.sql.Connection;
import java.util.List;
import java.util.UUID;

import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.objects.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface DataManager {
	void open();

	void close();

	void setup();

	/**
	 * DatabaseQueryQueue prepares every queued statement on the connection returned here, so that
	 * connection has to be open while the queue runs.
	 */
	Connection getConnection();

	/**
	 * PlayerJoinListener treats an empty name passed to onSuccess as a player who is not yet
	 * stored, and then calls registerPlayer.
	 */
	void getStoredName(UUID uuid, Callback<String> callback);

	void registerPlayer(Player p, Callback<Boolean> callback);

	void invitePlayer(Player p, Gang g);

	void unInvitePlayer(Player p, Gang g);

	void createGang(Player p, Gang g, Callback<Integer> callback);

	void getGangsId(Gang g, Callback<Integer> callback);

	void getOfflinePlayersGangId(UUID uuid, Callback<Integer> callback);

	void addPlayerToGang(UUID uuid, Gang g, int rank);

	void updatePlayerRankInGang(Player pl, int newRank);

	void updateGangBankMoney(Gang g, double money);

	void loadGangs();

	void removeGang(Gang g);

	void addHome(Gang g, String name, Location loc, Callback<Boolean> callback);

	void removeHome(Gang g, String name);

	void setFriendlyFire(Gang g, boolean friendlyFire);

	void levelUp(Gang g);

	void getPlayerData(Player p, Callback<PlayerData> callback);

	void topTenGangsKdr(Callback<List<String>> callback);

	void topTenGangsFights(Callback<List<String>> callback);

	void registerKill(UUID uuid);

	void registerDeath(UUID uuid);

	void registerWon(Gang g);

	void registerLost(Gang g);

	void registerKill(Gang g);

	void registerDeath(Gang g);

	void getPlayersUUID(String name, Gang g, Callback<UUID> callback);

	void updatePlayersName(Player p);

	enum DatabaseType {
		MYSQL, SQLITE
	}
}
