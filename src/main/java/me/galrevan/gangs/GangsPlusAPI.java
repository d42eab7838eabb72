/*
 * Static entry points that ask the running plugin's gang manager whether a player has a gang, and
 * which one.
 */
package me.galrevan.gangs;

import me.galrevan.gangs.objects.Gang;

import org.bukkit.entity.Player;

public class GangsPlusAPI {

  public static boolean isInGang(Player p) {
    return GangsPlugin.getInstance().gangManager.hasGang(p);
  }

  public static Gang getPlayersGang(Player p) {
    return GangsPlugin.getInstance().gangManager.getPlayersGang(p);
  }

}
