// Stand-in for the game server's API type org.bukkit.plugin.PluginManager: only the members the plugin calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);

    void disablePlugin(Plugin plugin);

    boolean isPluginEnabled(Plugin plugin);

    Plugin getPlugin(String name);
}
