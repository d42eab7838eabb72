// Stand-in for the game server's API type org.bukkit.World: only the members the plugin calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
