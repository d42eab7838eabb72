// Stand-in for the game server's API type org.bukkit.block.Block: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
