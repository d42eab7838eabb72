/*
 * Location helpers: a test for whether a spot is safe to stand on, loading a location from a
 * configuration section, and an inclusive block-box containment test.
 */
package me.galrevan.gangs.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class LocationUtils {
  /**
   * Entries are matched against materials by name only, so an entry absent from the server's
   * Material enum never matches anything.
   */
  private static enum Passable {
    AIR, BROWN_MUSHROOM, CARPET, LONG_GRASS, LADDER, RED_MUSHROOM, YELLOW_FLOWER, ROSE, POWERED_RAIL, DETECTOR_RAIL, RAILS, ACTIVATOR_RAIL, WOOD_BUTTON, STONE_BUTTON, VINE, LEVER, BANNER, ARMOR_STAND
  }

  private static boolean isPassable(Material m) {
    for (Passable q : Passable.values()) {
      if (q.name().equals(m.name())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A spot counts as safe when the blocks at feet and head level are passable and there is solid
   * ground close below, with no liquid or fire in the gap.
   */
  public static boolean isSafe(Location loc) {
    int x = loc.getBlockX();
    int y = loc.getBlockY();
    int z = loc.getBlockZ();

    if (!isPassable(loc.getWorld().getBlockAt(x, y, z).getType())
        || !isPassable(loc.getWorld().getBlockAt(x, y + 1, z).getType())) {
      return false;
    }

    // Walk down to the first solid block, rejecting liquids and fire on the way
    while (y > 0) {
      y--;
      Material m = loc.getWorld().getBlockAt(x, y, z).getType();
      if (m.isSolid()) {
        break;
      } else if (m.equals(Material.LAVA) || m.equals(Material.STATIONARY_LAVA) || m.equals(Material.WATER)
          || m.equals(Material.STATIONARY_WATER) || m.equals(Material.FIRE)) {
        return false;
      }
    }

    // For example, standing at y 70 over solid ground at 67 gives a fall of 3 and passes, while
    // ground at 66 gives 4 and fails. Reaching y 0 fails even if that block is solid.
    int fallHeight = loc.getBlockY() - y;
    if (fallHeight > 3 || y == 0) {
      return false;
    }
    return true;
  }

  /**
   * An empty path reads the given section itself. A missing section or an unloaded world yields
   * null, and absent coordinates read as 0.
   */
  public static Location loadLocationFromConfig(ConfigurationSection config, String path) {
    ConfigurationSection cs = config;
    if (!path.isEmpty()) {
      cs = cs.getConfigurationSection(path);
    }
    if (cs == null) {
      return null;
    }
    if (Bukkit.getWorld(cs.getString("world")) == null) {
      return null;
    }
    return new Location(Bukkit.getWorld(cs.getString("world")), cs.getDouble("x"), cs.getDouble("y"), cs.getDouble("z"),
        (float) cs.getDouble("yaw"), (float) cs.getDouble("pitch"));
  }

  /**
   * The check is inclusive and ignores the order of the bounds, so between(10, 5, 0) and
   * between(0, 5, 10) are both true.
   */
  private static boolean between(int left, int middle, int right) {
    if ((left <= middle && middle <= right) || (left >= middle && middle >= right)) {
      return true;
    }
    return false;
  }

  public static boolean locationInside(Location l1, Location l2, Location l) {
    if (between(l1.getBlockX(), l.getBlockX(), l2.getBlockX()) && between(l1.getBlockY(), l.getBlockY(), l2.getBlockY())
        && between(l1.getBlockZ(), l.getBlockZ(), l2.getBlockZ())) {
      return true;
    }
    return false;
  }
}
