// Stand-in for the game server's API type org.bukkit.plugin.java.JavaPlugin: the base of a plugin's main class,
// only the members the plugin calls plus init, through which the stand-in server hands in what the plugin gets.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

    public void init(Server server, PluginDescriptionFile description, File dataFolder,
            Map<String, PluginCommand> commands) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() { return description.getName(); }
    public boolean isEnabled() { return server != null && server.getPluginManager().isPluginEnabled(this); }
    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    /** The plugin.yml command of that name, or null. */
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
}
