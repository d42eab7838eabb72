/*
 * Prepares the plugin's data folder and its three YAML files, copying each bundled default only
 * when no file is on disk, then loading each file and passing it to the plugin's setter. Files
 * already present are loaded as they stand.
 */
package me.galrevan.gangs.managers;

import java.io.File;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.utils.FileUtils;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	
	private GangsPlugin main;
	
	public ConfigManager(GangsPlugin main) {
		this.main = main;
	}
	
	public void initConfigs() {
		// The folder is made first so the copies below have a directory to write into.
		if (!main.getDataFolder().exists()) {
			FileUtils.makeDir(main.getDataFolder());
		}
		initMainConfig();
		initLangConfig();
		initArenasConfig();
	}
	
	private void initMainConfig() {
		File config = new File(main.getDataFolder(), "config.yml");
		if (!config.exists()) {
			FileUtils.copy(main.getResource("config.yml"), config);
		}
		main.setMainConfig(YamlConfiguration.loadConfiguration(config));
	}
	
	private void initLangConfig() {
		File lang = new File(main.getDataFolder(), "lang.yml");
		if (!lang.exists()) {
			FileUtils.copy(main.getResource("lang.yml"), lang);
		}
		main.setLangConfig(YamlConfiguration.loadConfiguration(lang));
	}
	
	private void initArenasConfig() {
		File arenas = new File(main.getDataFolder(), "arenas.yml");
		if (!arenas.exists()) {
			FileUtils.copy(main.getResource("arenas.yml"), arenas);
		}
		main.setArenasConfig(YamlConfiguration.loadConfiguration(arenas));
	}

}
