// Stand-in for the game server's API type org.bukkit.entity.Player: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    boolean teleport(Location location);

    Player getKiller();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Server getServer();
}
