// Stand-in for the game server's API type org.bukkit.scheduler.BukkitScheduler: only the members the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delayTicks);

    void cancelTask(int taskId);
}
