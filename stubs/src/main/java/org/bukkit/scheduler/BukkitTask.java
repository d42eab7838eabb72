// Stand-in for the game server's API type org.bukkit.scheduler.BukkitTask: only the members the plugin calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
