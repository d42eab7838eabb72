package me.galrevan.gangs.managers;

import java.util.ArrayList;
import java.util.UUID;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.database.Callback;
import me.galrevan.gangs.objects.Gang;

import org.bukkit.entity.Player;

public class GangManager {
	
	private GangsPlugin main;
	
	public GangManager(GangsPlugin main) {
		this.main = main;
	}
	
	private ArrayList<Gang> gangs = new ArrayList<Gang>();
	
	public Gang getGang(String name) {
		for (Gang g : gangs) {
			if (g.getName().equalsIgnoreCase(name)) {
				return g;
			}
		}
		return null;
	}
	
	public ArrayList<Gang> getAllGangs() {
		// Returns the live list, so changes made by callers affect this manager.
		return gangs;
	}
	
	public void setGangs(ArrayList<Gang> gangs) {
		this.gangs = gangs;
	}
	
	public Gang getGangWhichStartsWith(String prefix) {
		for (Gang g : gangs) {
			// Case-sensitive, unlike getGang, and returns the first match in list order.
			if (g.getName().startsWith(prefix)) {
				return g;
			}
		}
		return null;
	}
	
	public void loadGangs() {
		if (Settings.debug) main.debug("GangManager -> loadGangs");
		main.dataManager.loadGangs();
	}
	
	public void createGang(final Player p, String name) {
		// The id is -1 until the callback reports the stored one, and stays -1 if it fails. The
		// gang is listed and the creator added at rank 5 without waiting; the creator's membership
		// is stored once the gang's row exists, since storing it looks the gang up by name.
		final Gang g = new Gang(-1, name, System.currentTimeMillis(), 1, 0, 0, 0, 0, 0, 0, false);
		main.dataManager.createGang(p, g, new Callback<Integer>() {
			@Override
			public void onSuccess(Integer value) {
				g.setId(value);
				main.dataManager.addPlayerToGang(p.getUniqueId(), g, 5);
			}
			@Override
			public void onFailure(Integer value) {}
		});
		gangs.add(g);
		g.addPlayer(p, 5);
	}
	
	public void deleteGang(Gang g) {
		main.dataManager.removeGang(g);
		gangs.remove(g);
	}
	
	public void addPlayerToGang(Player p, Gang g, int rank) {
		main.dataManager.addPlayerToGang(p.getUniqueId(), g, rank);
		g.addPlayer(p, rank);
	}
	
	public void removePlayerFromGang(UUID id, Gang g) {
		// Storing the player with no gang and rank 0 clears the membership
		main.dataManager.addPlayerToGang(id, null, 0);
		g.removePlayer(id);
	}
	
	public void invitePlayer(Player p, Gang g) {
		main.dataManager.invitePlayer(p, g);
		g.addInvitation(p.getUniqueId());
	}
	
	public void unInvitePlayer(Player p, Gang g) {
		main.dataManager.unInvitePlayer(p, g);
		g.removeInvitation(p.getUniqueId());
	}
	
	/**
	 * Equal ids mean the same gang; a null on either side never matches.
	 */
	public boolean compareGangs(Gang g1, Gang g2) {
		if (g1 == null || g2 == null) return false;
		if (g1.getId() == g2.getId()) return true;
		return false;
	}
	
	public void setPlayerRankInGang(Player p, Gang g, int rank) {
		main.dataManager.updatePlayerRankInGang(p, rank);
		// The store is updated first; a player not yet in the in-memory member map is added with
		// this rank.
		if (g.getPlayers().containsKey(p.getUniqueId())) {
			g.getPlayers().get(p.getUniqueId()).setRank(rank);
		} else {
			g.addPlayer(p, rank);
		}
	}
	
	public boolean hasGang(Player p) {
		return getPlayersGang(p) != null;
	}
	
	public Gang getPlayersGang(Player p) {
		for (Gang g : gangs) {
			if (g.isMember(p)) {
				return g;
			}
		}
		return null;
	}

}
