package me.galrevan.gangs.objects;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.UUID;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.tasks.BeginFightTask;
import me.galrevan.gangs.tasks.EndFightTeleportTask;
import me.galrevan.gangs.utils.LocationUtils;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A fight arena: two spawns inside two corners. While used it holds the two gangs of a fight, the
 * members and money agreed, the players of each gang inside and where each stood before joining.
 */
public class Arena {
	
	private GangsPlugin main;
	private String name;
	private Location corner1, corner2, spawn1, spawn2;
	private boolean used = false, started = false, ended = false;
	private Gang gang1 = null, gang2 = null;
	private int members = 0;
	private double money = 0.0;
	private LinkedHashSet<UUID> gang1Players = new LinkedHashSet<UUID>();
	private LinkedHashSet<UUID> gang2Players = new LinkedHashSet<UUID>();
	private HashMap<UUID, Location> previousLocations = new HashMap<UUID, Location>();
	private int endFightTaskId = -1;
	
	public Arena(String name, Location corner1, Location corner2, Location spawn1, Location spawn2) {
		this.main = GangsPlugin.getInstance();
		this.name = name;
		this.corner1 = corner1;
		this.corner2 = corner2;
		this.spawn1 = spawn1;
		this.spawn2 = spawn2;
	}
	
	/**
	 * Takes the arena for the two gangs, tells both and schedules the start.
	 */
	public void beginFight(Gang gang1, Gang gang2, int members, double money) {
		this.used = true;
		this.gang1 = gang1;
		this.gang2 = gang2;
		this.members = members;
		this.money = money;
		String msg = Lang.msgFightWillBegin.replace("$arena", name).replace("$time", Utils.formatTimeString(Settings.delayBeforeFightStart))
				.replace("$members", String.valueOf(members));
		gang1.sendMessage(Utils.fixColors(msg.replace("$gang", gang2.getName())));
		gang2.sendMessage(Utils.fixColors(msg.replace("$gang", gang1.getName())));
		Bukkit.getScheduler().runTaskLater(main, new BeginFightTask(main, this), Settings.delayBeforeFightStart * 20L);
	}
	
	public void addPlayer(Player p) {
		previousLocations.putIfAbsent(p.getUniqueId(), p.getLocation());
		Gang g = gang1.isMember(p) ? gang1 : gang2;
		LinkedHashSet<UUID> list = g == gang1 ? gang1Players : gang2Players;
		list.add(p.getUniqueId());
		p.teleport(g == gang1 ? spawn1 : spawn2);
		sendMessage(Utils.fixColors(Lang.msgFightPlayerJoined.replace("$player", p.getName()).replace("$gang", g.getName())
				.replace("$amount", String.valueOf(list.size()))));
	}
	
	/**
	 * Takes the player out and sends it back where it stood before joining.
	 */
	public void removePlayerWithTp(Player p, boolean death) {
		Location back = previousLocations.get(p.getUniqueId());
		removePlayer(p, death);
		if (back != null) {
			p.teleport(back);
		}
	}
	
	/**
	 * Takes the player out where it is (a death); the respawn puts it back where it stood.
	 */
	public void removePlayerWithoutTp(Player p, boolean death) {
		Location back = previousLocations.get(p.getUniqueId());
		removePlayer(p, death);
		if (back != null && main.playerManager.getPlayerData(p) != null) {
			main.playerManager.getPlayerData(p).setRespawnLocation(back);
		}
	}
	
	private void removePlayer(Player p, boolean death) {
		Gang g = gang1Players.contains(p.getUniqueId()) ? gang1 : gang2;
		if (!death) {
			sendMessage(Utils.fixColors(Lang.msgFightPlayerLeft.replace("$player", p.getName()).replace("$gang", g.getName())));
		}
		gang1Players.remove(p.getUniqueId());
		gang2Players.remove(p.getUniqueId());
		previousLocations.remove(p.getUniqueId());
		if (started && !ended && (gang1Players.isEmpty() || gang2Players.isEmpty())) {
			finish();
		}
	}
	
	/**
	 * Ends the fight. A gang that alone still has players inside wins the pot of both stakes;
	 * otherwise each gang gets its own stake back. Everybody is sent out after the delay.
	 */
	public void finish() {
		ended = true;
		if (endFightTaskId != -1) {
			Bukkit.getScheduler().cancelTask(endFightTaskId);
			endFightTaskId = -1;
		}
		if (gang1Players.isEmpty() != gang2Players.isEmpty()) {
			Gang winner = gang1Players.isEmpty() ? gang2 : gang1;
			Gang loser = winner == gang1 ? gang2 : gang1;
			winner.registerWon();
			loser.registerLost();
			winner.sendMessage(Utils.fixColors(Lang.msgFightWonInGang.replace("$gang", loser.getName()).replace("$money", Utils.formatDoubleString(money * 2))));
			loser.sendMessage(Utils.fixColors(Lang.msgFightLostInGang.replace("$gang", winner.getName())));
			if (Settings.broadcastFightEnd) {
				Utils.broadcast(Lang.msgFightWonBroadcast.replace("$winner", winner.getName()).replace("$loser", loser.getName()));
			}
			pay(winner, winner == gang1 ? gang1Players : gang2Players, money * 2);
		} else {
			pay(gang1, gang1Players, money);
			pay(gang2, gang2Players, money);
		}
		sendMessage(Utils.fixColors(Lang.msgFightEndTeleport.replace("$time", Utils.formatTimeString(Settings.delayBeforeTeleport))));
		Bukkit.getScheduler().runTaskLater(main, new EndFightTeleportTask(this), Settings.delayBeforeTeleport * 20L);
	}
	
	/**
	 * Into the gang's bank with the gang bank on, else shared among its players still inside.
	 */
	private void pay(Gang g, LinkedHashSet<UUID> players, double amount) {
		if (Settings.enableGangBank) {
			main.dataManager.updateGangBankMoney(g, amount);
			g.addBankMoney(amount);
			return;
		}
		for (UUID id : players) {
			Player p = Bukkit.getPlayer(id);
			if (p != null) {
				GangsPlugin.econ.depositPlayer(p, amount / players.size());
				p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightEndedMoney.replace("$money", Utils.formatDoubleString(amount / players.size()))));
			}
		}
	}
	
	/**
	 * Sends everybody still inside back where it stood and empties the arena.
	 */
	public void endRemovePlayers() {
		for (UUID id : previousLocations.keySet()) {
			Player p = Bukkit.getPlayer(id);
			if (p != null) {
				p.teleport(previousLocations.get(id));
			}
		}
		gang1Players.clear();
		gang2Players.clear();
		previousLocations.clear();
	}
	
	/**
	 * A fight that could not begin: players back and the arena free at once.
	 */
	public void endOnStart() {
		new EndFightTeleportTask(this).run();
	}
	
	public boolean isInsideArena(Location l) {
		return LocationUtils.locationInside(corner1, corner2, l);
	}
	
	/**
	 * Sends a notice to every player inside, in the arena format.
	 */
	public void sendMessage(String s) {
		String msg = Utils.fixColors(Settings.inArenaMsgFormat.replace("$message", s));
		for (UUID id : previousLocations.keySet()) {
			if (Bukkit.getPlayer(id) != null) {
				Bukkit.getPlayer(id).sendMessage(msg);
			}
		}
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isUsed() {
		return used;
	}
	
	public void setUsed(boolean used) {
		this.used = used;
	}
	
	public boolean isStarted() {
		return started;
	}
	
	public void setStarted(boolean started) {
		this.started = started;
	}
	
	public void setEnded(boolean ended) {
		this.ended = ended;
	}
	
	public Gang getGang1() {
		return gang1;
	}
	
	public void setGang1(Gang gang1) {
		this.gang1 = gang1;
	}
	
	public Gang getGang2() {
		return gang2;
	}
	
	public void setGang2(Gang gang2) {
		this.gang2 = gang2;
	}
	
	public int getMembers() {
		return members;
	}
	
	public void setMembers(int members) {
		this.members = members;
	}
	
	public double getMoney() {
		return money;
	}
	
	public void setMoney(double money) {
		this.money = money;
	}
	
	public LinkedHashSet<UUID> getGang1Players() {
		return gang1Players;
	}
	
	public LinkedHashSet<UUID> getGang2Players() {
		return gang2Players;
	}
	
	public void setEndFightTaskId(int endFightTaskId) {
		this.endFightTaskId = endFightTaskId;
	}

}
