// Stand-in for the game server's API type org.bukkit.Server: only the members the plugin calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Player getPlayer(String name);

    Player getPlayerExact(String name);

    Player getPlayer(UUID id);

    World getWorld(String name);

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    BukkitScheduler getScheduler();

    void broadcastMessage(String message);

    CommandSender getConsoleSender();

    Collection<? extends Player> getOnlinePlayers();

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
