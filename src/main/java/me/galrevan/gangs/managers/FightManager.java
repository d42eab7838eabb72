/*
 * Loads fight arenas from the arenas section of the arenas config into a map keyed by arena name,
 * then answers lookups over that map: a free arena, the arena holding a given player, and the
 * arena holding a given gang. Each lookup scans every arena and keeps the last match, so when
 * several match, HashMap iteration order decides which is returned.
 */
package me.galrevan.gangs.managers;

import java.util.HashMap;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.LocationUtils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class FightManager {
	
	private GangsPlugin main;
	
	public HashMap<String, Arena> fightArenas = new HashMap<String, Arena>();
	
	public FightManager(GangsPlugin main) {
		this.main = main;
	}
	
	public void loadArenas() {
		try {
			// A missing arenas section leaves cs null and throws on getKeys; the catch logs it,
			// and any arenas added before a failure stay in the map.
			ConfigurationSection cs = main.getArenasConfig().getConfigurationSection("arenas");
			for (String key : cs.getKeys(false)) {
				fightArenas.put(cs.getString(key + ".name"), 
						new Arena(cs.getString(key + ".name"), 
								LocationUtils.loadLocationFromConfig(cs, key + ".corner1"), 
								LocationUtils.loadLocationFromConfig(cs, key + ".corner2"), 
								LocationUtils.loadLocationFromConfig(cs, key + ".spawn1"), 
								LocationUtils.loadLocationFromConfig(cs, key + ".spawn2")));
			}
		} catch (NullPointerException ex) {
			main.severe("Couldn't load fight arenas, please check your arenas.yml config.");
			ex.printStackTrace();
		}
	}
	
	public boolean isThereFreeArena() {
		return getFreeArena() != null;
	}
	
	public Arena getFreeArena() {
		Arena a = null;
		for (String name : fightArenas.keySet()) {
			if (!fightArenas.get(name).isUsed()) {
				a = fightArenas.get(name);
			}
		}
		return a;
	}
	
	public boolean isPlayerInsideArena(Player p) {
		return getPlayersArena(p) != null;
	}
	
	public Arena getPlayersArena(Player p) {
		Arena a = null;
		for (String name : fightArenas.keySet()) {
			if (fightArenas.get(name).getGang1Players().contains(p.getUniqueId()) || fightArenas.get(name).getGang2Players().contains(p.getUniqueId())) {
				a = fightArenas.get(name);
			}
		}
		return a;
	}
	
	public boolean isGangDuringFight(Gang g) {
		return getGangsArena(g) != null;
	}
	
	public Arena getGangsArena(Gang g) {
		Arena a = null;
		for (String name : fightArenas.keySet()) {
			// An arena counts only once both gangs are set, so an arena with one gang assigned is
			// skipped; matching here uses Gang.equals, not the id comparison.
			if (fightArenas.get(name).getGang1() != null && fightArenas.get(name).getGang2() != null) {
				if (fightArenas.get(name).getGang1().equals(g) || fightArenas.get(name).getGang2().equals(g)) {
					a = fightArenas.get(name);
				}
			}
		}
		return a;
	}

}
