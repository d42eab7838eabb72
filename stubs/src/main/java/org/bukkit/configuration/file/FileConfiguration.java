// Stand-in for the game server's API type org.bukkit.configuration.file.FileConfiguration: a configuration read from a file.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
}
