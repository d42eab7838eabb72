// Stand-in for the game server's API type org.bukkit.plugin.ServicesManager: only the members the plugin calls.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
