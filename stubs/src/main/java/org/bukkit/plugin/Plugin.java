// Stand-in for the game server's API type org.bukkit.plugin.Plugin: only the members the plugin calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
