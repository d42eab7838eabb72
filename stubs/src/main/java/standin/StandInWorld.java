// Stand-in server (the host's part): one flat world, stone below y 64 and air from y 64 up.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    public static final int GROUND = 64;

    private final String name;

    StandInWorld(String name) { this.name = name; }
    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        Material type = y < GROUND ? Material.STONE : Material.AIR;
        return () -> type;
    }

    public Location getSpawnLocation() { return new Location(this, 0.5, GROUND, 0.5); }
}
