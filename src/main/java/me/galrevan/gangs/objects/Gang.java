/*
 * Keeps one gang's counters, members, invitations, homes and gang chat users in memory, and serves
 * them to commands, listeners and the arena. Each counter or setting change updates the field
 * first and then hands the whole gang to main.dataManager. Kill and death counting also asks
 * main.fightManager whether the gang is fighting. Members sit in an insertion-ordered map from
 * UUID to name and rank. Online members, the leader and message receivers are worked out from that
 * map on every call through Bukkit lookups. A home enters the map only once the data manager's
 * callback reports it created.
 */
package me.galrevan.gangs.objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.database.Callback;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A gang in memory. Changes that must last are also handed to the data manager here, except the
 * membership and bank changes, which the managers and commands store themselves.
 */
public class Gang {
	
	/**
	 * Taken from GangsPlugin.getInstance() when the gang is built; it is the route to the data
	 * manager, the fight manager and the spy list.
	 */
	private GangsPlugin main;
	private int id;
	private String name;
	private long created;
	private int level;
	private double businessMoney;
	private double bankMoney;
	private int kills, deaths, won, lost;
	private boolean friendlyFire;
	/**
	 * Insertion-ordered, so member lists and getLeadersName follow the order of first addition;
	 * putting an existing id again keeps its place.
	 */
	private LinkedHashMap<UUID, InGangPlayerData> players = new LinkedHashMap<UUID, InGangPlayerData>();
	private HashSet<UUID> invitations = new HashSet<UUID>();
	private HashMap<String, Location> homes = new HashMap<String, Location>();
	/**
	 * UUIDs of members whose chat goes to the gang; removePlayer drops the id together with the
	 * membership.
	 */
	private HashSet<UUID> usingGangChat = new HashSet<UUID>();
	
	public Gang(int id, String name, long created, int level, double businessMoney, double bankMoney, int kills, int deaths, int won, int lost, boolean friendlyFire) {
		this.main = GangsPlugin.getInstance();
		this.id = id;
		this.name = name;
		this.created = created;
		this.level = level;
		this.businessMoney = businessMoney;
		this.bankMoney = bankMoney;
		this.kills = kills;
		this.deaths = deaths;
		this.won = won;
		this.lost = lost;
		this.friendlyFire = friendlyFire;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public long getCreated() {
		return created;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void levelUp() {
		// Adds exactly one to whatever the current level is, then hands the raised level to the
		// data manager.
		level++;
		main.dataManager.levelUp(this);
	}
	
	public double getBankMoney() {
		return bankMoney;
	}
	
	public void addBankMoney(double amount) {
		// Memory only: Arena.pay stores the change with dataManager.updateGangBankMoney before
		// calling this.
		bankMoney += amount;
	}
	
	public void removeBankMoney(double amount) {
		bankMoney -= amount;
	}
	
	public int getKills() {
		return kills;
	}
	
	public int getDeaths() {
		return deaths;
	}
	
	public int getWon() {
		return won;
	}
	
	public int getLost() {
		return lost;
	}
	
	/**
	 * Kills by deaths, with no deaths counting as one like the top ten list.
	 */
	public double getKdr() {
		// Example: 3 kills and 0 deaths give 3.0; 3 kills and 2 deaths give 1.5.
		return (double) kills / (deaths == 0 ? 1 : deaths);
	}
	
	public double getWlr() {
		// Losses follow the same rule: 1 win and 0 losses give 1.0.
		return (double) won / (lost == 0 ? 1 : lost);
	}
	
	/**
	 * With countKillsDeathsOnlyDuringFights set, only kills and deaths during a fight count.
	 */
	public void registerKill() {
		// The field and the stored count change together or not at all, so they stay in step.
		if (!Settings.countKillsDeathsOnlyDuringFights || main.fightManager.isGangDuringFight(this)) {
			kills++;
			main.dataManager.registerKill(this);
		}
	}
	
	public void registerDeath() {
		if (!Settings.countKillsDeathsOnlyDuringFights || main.fightManager.isGangDuringFight(this)) {
			deaths++;
			main.dataManager.registerDeath(this);
		}
	}
	
	public void registerWon() {
		won++;
		main.dataManager.registerWon(this);
	}
	
	public void registerLost() {
		lost++;
		main.dataManager.registerLost(this);
	}
	
	public boolean isFriendlyFire() {
		return friendlyFire;
	}
	
	public void enableFriendlyFire() {
		friendlyFire = true;
		main.dataManager.setFriendlyFire(this, true);
	}
	
	public void disableFriendlyFire() {
		friendlyFire = false;
		main.dataManager.setFriendlyFire(this, false);
	}
	
	public HashMap<UUID, InGangPlayerData> getPlayers() {
		// The live map, not a copy: a caller's put or remove changes membership directly. It is
		// declared as HashMap but iterates in insertion order.
		return players;
	}
	
	public void addPlayer(Player p, int rank) {
		addPlayer(p.getUniqueId(), p.getName(), rank);
	}
	
	public void addPlayer(UUID id, String name, int rank) {
		// A repeated id replaces the old name and rank.
		players.put(id, new InGangPlayerData(name, rank));
	}
	
	public void removePlayer(UUID id) {
		players.remove(id);
		// Also drops the gang chat mode, so a former member is not left in that set.
		usingGangChat.remove(id);
	}
	
	public boolean isMember(Player p) {
		return players.containsKey(p.getUniqueId());
	}
	
	/**
	 * The name of the rank 5 member, or "" when there is none.
	 */
	public String getLeadersName() {
		// If several members hold rank 5, the first in insertion order is returned.
		for (InGangPlayerData pd : players.values()) {
			if (pd.getRank() == 5) {
				return pd.getName();
			}
		}
		return "";
	}
	
	public HashMap<Player, InGangPlayerData> getOnlinePlayers() {
		// A new map on each call. Offline members, for which Bukkit.getPlayer gives null, are left
		// out, so the map is empty when nobody is online.
		HashMap<Player, InGangPlayerData> online = new HashMap<Player, InGangPlayerData>();
		for (UUID id : players.keySet()) {
			Player p = Bukkit.getPlayer(id);
			if (p != null) {
				online.put(p, players.get(id));
			}
		}
		return online;
	}
	
	public void updatePlayersName(Player p) {
		if (players.containsKey(p.getUniqueId())) {
			players.get(p.getUniqueId()).setName(p.getName());
		}
	}
	
	public HashSet<UUID> getInvitations() {
		return invitations;
	}
	
	public void addInvitation(UUID id) {
		invitations.add(id);
	}
	
	public void removeInvitation(UUID id) {
		invitations.remove(id);
	}
	
	public HashMap<String, Location> getHomes() {
		return homes;
	}
	
	public boolean hasHome(String name) {
		return homes.containsKey(name);
	}
	
	/**
	 * Stores the home and tells the player once the data manager answers. The limit is the one for
	 * the gang's level with custom limits on, where the level has one, else the default.
	 */
	public void addHome(final Player p, final String name, final Location loc) {
		// Example: with custom limits on and maxHomes {2=3}, the limit is 3 at level 2; level 1
		// has no entry and falls back to defaultMaxHomes.
		int max = Settings.useCustomMaxHomes && Settings.maxHomes.containsKey(level) ? Settings.maxHomes.get(level) : Settings.defaultMaxHomes;
		// With max 1 and one home stored, 1 >= 1 refuses the second home.
		if (homes.size() >= max) {
			p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeLimit.replace("$current", String.valueOf(homes.size())).replace("$max", String.valueOf(max))));
			return;
		}
		main.dataManager.addHome(this, name, loc, new Callback<Boolean>() {
			@Override
			public void onSuccess(Boolean created) {
				if (created) {
					// The home exists in memory only after the data manager reports true; until
					// then hasHome stays false.
					homes.put(name, loc);
					p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeCreated.replace("$home", name)));
				} else {
					p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeCannotCreate.replace("$home", name)));
				}
			}
			@Override
			public void onFailure(Boolean value) {
				p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeCannotCreate.replace("$home", name)));
			}
		});
	}
	
	public void removeHome(Player p, String name) {
		// Unlike addHome, neither memory nor the message waits for an answer from the data
		// manager.
		main.dataManager.removeHome(this, name);
		homes.remove(name);
		p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeDeleted.replace("$home", name)));
	}
	
	public HashSet<UUID> getUsingGangChat() {
		return usingGangChat;
	}
	
	/**
	 * Sends a notice to every online member in the in-gang format.
	 */
	public void sendMessage(String s) {
		// The text s goes in before fixColors, so colour codes in it are translated.
		String msg = Utils.fixColors(Settings.inGangMsgFormat.replace("$gang", name).replace("$message", s));
		for (Player p : getOnlinePlayers().keySet()) {
			p.sendMessage(msg);
		}
	}
	
	/**
	 * Sends a member's chat line to the online members and to every online spy.
	 */
	public void sendChatMessage(Player sender, String s) {
		// The sender must be a member, because its rank is looked up in players. Its own text is
		// put in after fixColors, so colour codes it types stay untranslated.
		String msg = Utils.fixColors(Lang.gangChatFormat.replace("$gang", name).replace("$rank", Lang.getRankName(players.get(sender.getUniqueId()).getRank()))
				.replace("$player", sender.getName())).replace("$msg", s);
		// A set union, so a spy who is also a member receives the line once.
		HashSet<UUID> receivers = new HashSet<UUID>(players.keySet());
		receivers.addAll(main.playersWithSpyEnabled);
		for (UUID id : receivers) {
			// Receivers who are not online are skipped.
			if (Bukkit.getPlayer(id) != null) {
				Bukkit.getPlayer(id).sendMessage(msg);
			}
		}
	}
	
	public String getFormattedName() {
		String format = Settings.defaultGangNameFormat;
		// Example: with custom formats on, an entry for the gang's level replaces the default; a
		// level without an entry keeps the default.
		if (Settings.useCustomGangNameFormats && Settings.customGangNameFormats.containsKey(level)) {
			format = Settings.customGangNameFormats.get(level);
		}
		return Utils.fixColors(format.replace("$name", name));
	}

}
