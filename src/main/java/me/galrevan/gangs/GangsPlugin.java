/*
 * Starts the gang plugin and holds the state the rest of the plugin reaches through it. On enable
 * it requires a Vault economy, then loads configs, builds the managers, and loads settings and
 * messages. It then picks a MySQL or SQLite data manager from the loaded settings and opens and
 * sets it up. Listeners and command executors are registered last, and only if the plugin is still
 * enabled at that point. The single instance is exposed statically, and the managers are public
 * fields for listeners, commands and the API to use.
 */
package me.galrevan.gangs;

import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Logger;

import me.galrevan.gangs.commands.FightCmd;
import me.galrevan.gangs.commands.GangAdminCmd;
import me.galrevan.gangs.commands.GangChatCmd;
import me.galrevan.gangs.commands.GangCmd;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.database.DataManager;
import me.galrevan.gangs.database.MySQLDataManager;
import me.galrevan.gangs.database.SQLiteDataManager;
import me.galrevan.gangs.handlers.CombatHandler;
import me.galrevan.gangs.listeners.AsyncPlayerChatListener;
import me.galrevan.gangs.listeners.EntityDamageByEntityListener;
import me.galrevan.gangs.listeners.EntityDamageListener;
import me.galrevan.gangs.listeners.PlayerCommandPreprocessListener;
import me.galrevan.gangs.listeners.PlayerDeathListener;
import me.galrevan.gangs.listeners.PlayerJoinListener;
import me.galrevan.gangs.listeners.PlayerMoveListener;
import me.galrevan.gangs.listeners.PlayerQuitListener;
import me.galrevan.gangs.listeners.PlayerRespawnListener;
import me.galrevan.gangs.listeners.WeaponDamageEntityListener;
import me.galrevan.gangs.managers.ConfigManager;
import me.galrevan.gangs.managers.FightChallengeManager;
import me.galrevan.gangs.managers.FightManager;
import me.galrevan.gangs.managers.GangManager;
import me.galrevan.gangs.managers.PlayerManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class GangsPlugin extends JavaPlugin
{

  /**
   * Static handle set at the start of onEnable and returned by getInstance; it is null before the
   * plugin is enabled, so static callers such as the API class must run after that.
   */
  private static GangsPlugin plugin = null;
  private FileConfiguration mainConfig;
  private FileConfiguration langConfig;
  private FileConfiguration arenasConfig;
  /**
   * Vault economy provider filled by setupEconomy; it stays null when the plugin disables itself
   * for lack of Vault.
   */
  public static Economy econ = null;
  private Logger log;
  public ConfigManager configManager;
  public FightManager fightManager;
  public FightChallengeManager fightChallengeManager;
  public GangManager gangManager;
  public DataManager dataManager;
  public PlayerManager playerManager;
  private Settings settings;
  private Lang lang;
  /**
   * Mutable set of player UUIDs shared through this public field; this class only creates it empty
   * and never reads it.
   */
  public HashSet<UUID> playersWithSpyEnabled = new HashSet<>();
  public CombatHandler combatHandler;

  public GangsPlugin()
  {
    // Messages go through the shared server logger, so each logging helper below adds the plugin
    // name as a prefix itself.
    this.log = Logger.getLogger("Minecraft");
  }

  public static GangsPlugin getInstance()
  {
    return plugin;
  }

  public void onEnable()
  {
    // Set first, before any early return, so getInstance already works for the managers built
    // below.
    plugin = this;

    // We need Vault plugin installed to work
    if (!setupEconomy())
    {
      this.log.severe(String.format("[%s] Plugin disabled due to no Vault dependency found!", getDescription().getName()));
      getServer().getPluginManager().disablePlugin(this);
      return;
    }

    this.configManager = new ConfigManager(this);
    this.configManager.initConfigs();

    this.fightManager = new FightManager(this);
    this.fightChallengeManager = new FightChallengeManager(this);
    this.gangManager = new GangManager(this);
    this.playerManager = new PlayerManager(this);
    this.combatHandler = new CombatHandler(this);

    this.settings = new Settings(this);
    this.lang = new Lang(this);
    // Settings must be loaded before the switch below, because the switch reads the static
    // database type that loading sets.
    this.settings.load();
    this.lang.load();

    // Only the two listed types are handled, and the chosen manager is opened and then set up, in
    // that order.
    switch (Settings.databaseType)
    {
      case MYSQL:
        this.dataManager = new MySQLDataManager(this);
        break;
      case SQLITE:
        this.dataManager = new SQLiteDataManager(this);
        break;
    }
    this.dataManager.open();
    this.dataManager.setup();

    // Stops before registering listeners and commands if any step above has disabled the plugin.
    if (!getServer().getPluginManager().isPluginEnabled(this))
    {
      return;
    }

    registerListeners();
    registerExecutors();
  }

  public void onDisable()
  {
    // Not set when the plugin was disabled early during enabling
    if (this.dataManager != null)
    {
      this.dataManager.close();
    }
  }

  /**
   * Re-reads configs, settings and messages only. The data manager, listeners and commands are
   * left as they are, so a changed database type takes effect only on a full enable.
   */
  public void reload()
  {
    this.configManager.initConfigs();
    this.settings.load();
    this.lang.load();
  }

  public void severe(String s)
  {
    this.log.severe(String.format("[%s] %s", getDescription().getName(), s));
  }

  public void warning(String s)
  {
    this.log.warning(String.format("[%s] %s", getDescription().getName(), s));
  }

  public void info(String s)
  {
    this.log.info(String.format("[%s] %s", getDescription().getName(), s));
  }

  /**
   * Writes straight to standard output instead of the logger, tagged with [Debug] and the plugin
   * name.
   */
  public void debug(String s)
  {
    System.out.println(String.format("[Debug][%s] %s", getDescription().getName(), s));
  }

  /**
   * Returns true only when Vault is installed, an Economy service is registered and its provider
   * is non-null, and stores that provider in econ.
   */
  private boolean setupEconomy()
  {
    if (getServer().getPluginManager().getPlugin("Vault") == null)
    {
      return false;
    }
    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
    if (rsp == null)
    {
      return false;
    }
    econ = rsp.getProvider();
    if (econ != null) {
      return true;
    }
    return false;
  }

  /**
   * Checks only that a plugin named CrackShot is loaded, not that it is enabled.
   */
  private boolean foundCrackShot()
  {
    return Bukkit.getServer().getPluginManager().getPlugin("CrackShot") != null;
  }

  /**
   * The three config fields are assigned only through these setters and stay null until something
   * calls them.
   */
  public FileConfiguration getMainConfig()
  {
    return this.mainConfig;
  }

  public void setMainConfig(FileConfiguration config)
  {
    this.mainConfig = config;
  }

  public FileConfiguration getLangConfig()
  {
    return this.langConfig;
  }

  public void setLangConfig(FileConfiguration config)
  {
    this.langConfig = config;
  }

  public FileConfiguration getArenasConfig()
  {
    return this.arenasConfig;
  }

  public void setArenasConfig(FileConfiguration config)
  {
    this.arenasConfig = config;
  }

  private void registerListeners()
  {
    Bukkit.getPluginManager().registerEvents(new AsyncPlayerChatListener(this), this);
    // This listener and the CrackShot one take the gang manager directly, so it must be built
    // before this method runs, as onEnable ensures.
    Bukkit.getPluginManager().registerEvents(new EntityDamageByEntityListener(this, this.gangManager), this);
    Bukkit.getPluginManager().registerEvents(new EntityDamageListener(this), this);
    Bukkit.getPluginManager().registerEvents(new PlayerCommandPreprocessListener(this), this);
    Bukkit.getPluginManager().registerEvents(new PlayerDeathListener(this), this);
    Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(this), this);
    Bukkit.getPluginManager().registerEvents(new PlayerMoveListener(this), this);
    Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(this), this);
    Bukkit.getPluginManager().registerEvents(new PlayerRespawnListener(this), this);

    // The CrackShot weapon listener is registered only when that plugin is present.
    if (foundCrackShot())
    {
      log.info(String.format("[%s] Crackshot found, hooking into it...", getDescription().getName()));
      Bukkit.getPluginManager().registerEvents(new WeaponDamageEntityListener(this, this.gangManager), this);
    }
  }

  /**
   * Each command name must be declared in the plugin's descriptor, since getCommand returns null
   * for undeclared names.
   */
  private void registerExecutors()
  {
    getCommand("fight").setExecutor(new FightCmd(this));
    getCommand("gangadmin").setExecutor(new GangAdminCmd(this));
    getCommand("gangchat").setExecutor(new GangChatCmd(this));
    getCommand("gang").setExecutor(new GangCmd(this));
  }

}
