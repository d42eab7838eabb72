// Stand-in for the game server's API type org.bukkit.plugin.RegisteredServiceProvider: only the members the plugin calls.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) { this.provider = provider; }
    public T getProvider() { return provider; }
}
