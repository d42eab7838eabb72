/*
 * Loads the plugin's main configuration into public static fields that the rest of the plugin
 * reads directly: database connection values, module switches, broadcast flags, limits, prices and
 * per-key tables. Each setting has a default used when its key is absent. load() must run before
 * the statics are read. Calling it again overwrites every field and refills the numbered maps from
 * the current config. The Settings instance only holds the plugin reference needed to fetch that
 * config.
 */
package me.galrevan.gangs.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.database.DataManager;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings {
    
    /**
     * Kept only so load() can ask the plugin for the main config each time it runs.
     */
    private GangsPlugin main;
    /**
     * Replaced at the start of every load() call and read nowhere else here.
     */
    private FileConfiguration mainConfig;
    
    /**
     * Numbered maps filled by load() from config sections whose keys must parse as whole numbers;
     * each is cleared before refilling.
     */
    public static HashMap<Integer, String> customGangNameFormats = new HashMap<Integer, String>();
    public static HashMap<Integer, Double> pricesLevelUp = new HashMap<Integer, Double>();
    public static HashMap<Integer, Double> payoutRates = new HashMap<Integer, Double>();
    public static HashMap<Integer, Integer> maxMembers = new HashMap<Integer, Integer>();
    public static HashMap<Integer, Integer> maxHomes = new HashMap<Integer, Integer>();
    public static HashMap<Integer, List<String>> levelUpRewards = new HashMap<Integer, List<String>>();
    /**
     * These three lists are replaced, not cleared, on each load, falling back to a new empty list
     * when the config check finds nothing.
     */
    public static List<String> disableHomesInWorlds;
    public static List<String> disabledCommandsDuringFight;
    public static List<String> bannedNames;
    
    /**
     * String settings, each read with a fallback; the format defaults carry placeholders such as
     * $name, $gang, $message and $player.
     */
    public static String mysqlHost, mysqlDb, mysqlUser, mysqlPassword, defaultGangNameFormat, allowedNameCharacters,
        inGangMsgFormat, inArenaMsgFormat, alliancesTable, gangsTable, homesTable, invitationsTable, playersTable, onlinePlayerNameFormat;
    public static boolean enableHomes, enableFights, enableGangChat, enableGangBank, broadcastGangCreate, broadcastGangDisband,
        broadcastGangDisbandByAdmin, broadcastGangJoin, broadcastGangLeave, broadcastGangKick, broadcastGangLevelUp, broadcastFightStart,
        broadcastFightEnd, enableFriendlyFire, isFriendlyFireTogglable, useCustomGangNameFormats, useCustomMaxMembers, useCustomMaxHomes,
        freezePlayersBeforeFightStart, allowSpacesInGangName, countKillsDeathsOnlyDuringFights, enableAdvancedKillTracking, 
        showGangBalanceToOthers, enableFightTimeLimit, debug, showOnlinePlayers, showOnlinePlayersInAllGangs;
    /**
     * Whole-number settings; getInt falls back to the default only when a key is missing or not
     * numeric, so 0 or a negative value is kept as given, with no range check here.
     */
    public static int mysqlPort, defaultMaxMembers, defaultMaxHomes, minNameLength, maxNameLength, delayBeforeFightStart, minFightMembersAmount, 
        maxFightMembersAmount, maxGangLevel, businessPlayersRequired, businessPayoutInterval, gangsPerPage, fightTimeLimit,
        delayBeforeTeleport;
    /**
     * By default a gang costs 1000000 to create and fight stakes range from 100 to 1000000.
     */
    public static double priceCreate, minFightMoneyAmount, maxFightMoneyAmount;
    
    public static BroadcastType broadcastType;
    public enum BroadcastType {MESSAGE, TITLE, SUBTITLE};
    
    /**
     * Like broadcastType, stays null until load() has run.
     */
    public static DataManager.DatabaseType databaseType;
    
    public Settings(GangsPlugin main) {
        this.main = main;
    }
    
    /**
     * Reads settings grouped by type, then the numbered sections, then the lists, then the two
     * enum choices. A non-numeric key in a numbered section throws NumberFormatException out of
     * load(). That leaves the lists and enum fields from the previous load, or unset on the first
     * one.
     */
    public void load() {
        mainConfig = main.getMainConfig();
        mysqlHost = mainConfig.getString("database.mySQLHost", "localhost");
        mysqlDb = mainConfig.getString("database.mySQLDatabase", "db");
        mysqlUser = mainConfig.getString("database.mySQLUser", "root");
        mysqlPassword = mainConfig.getString("database.mySQLPassword", "");
        defaultGangNameFormat = mainConfig.getString("settings.defaultGangNameFormat", "&f[$name]");
        // The default is a negated regex class that matches any character other than an ASCII
        // letter, a digit or a space.
        allowedNameCharacters = mainConfig.getString("settings.allowedNameCharacters", "[^a-zA-Z0-9\\ ]");
        inGangMsgFormat = mainConfig.getString("settings.inGangMsgFormat", "&b$gang > &7$message");
        inArenaMsgFormat = mainConfig.getString("settings.inArenaMsgFormat", "&3Fight > &7$message");
        alliancesTable = mainConfig.getString("database.alliancesTable", "alliances");
        gangsTable = mainConfig.getString("database.gangsTable", "gangs");
        homesTable = mainConfig.getString("database.homesTable", "homes");
        invitationsTable = mainConfig.getString("database.invitationsTable", "invitations");
        playersTable = mainConfig.getString("database.playersTable", "players");
        onlinePlayerNameFormat = mainConfig.getString("settings.onlinePlayerNameFormat", "&a$player&b");
        
        // All four modules default to on, so a config without a modules section enables homes,
        // fights, gang chat and the gang bank.
        enableHomes = mainConfig.getBoolean("modules.homes", true);
        enableFights = mainConfig.getBoolean("modules.fights", true);
        enableGangChat = mainConfig.getBoolean("modules.gangChat", true);
        enableGangBank = mainConfig.getBoolean("modules.gangBank", true);
        broadcastGangCreate = mainConfig.getBoolean("settings.broadcast.gangCreate", true);
        broadcastGangDisband = mainConfig.getBoolean("settings.broadcast.gangDisband", true);
        broadcastGangDisbandByAdmin = mainConfig.getBoolean("settings.broadcast.gangDisbandByAdmin", true);
        broadcastGangJoin = mainConfig.getBoolean("settings.broadcast.gangJoin", true);
        broadcastGangLeave = mainConfig.getBoolean("settings.broadcast.gangLeave", true);
        broadcastGangKick = mainConfig.getBoolean("settings.broadcast.gangKick", true);
        broadcastGangLevelUp = mainConfig.getBoolean("settings.broadcast.gangLevelUp", true);
        broadcastFightStart = mainConfig.getBoolean("settings.broadcast.fightStart", true);
        broadcastFightEnd = mainConfig.getBoolean("settings.broadcast.fightEnd", true);
        enableFriendlyFire = mainConfig.getBoolean("settings.friendlyFire", true);
        isFriendlyFireTogglable = mainConfig.getBoolean("settings.friendlyFireTogglableByLeader", true);
        useCustomGangNameFormats = mainConfig.getBoolean("settings.useCustomGangNames", false);
        useCustomMaxMembers = mainConfig.getBoolean("settings.useCustomMaxMembers", true);
        useCustomMaxHomes = mainConfig.getBoolean("settings.useCustomMaxHomes", true);
        freezePlayersBeforeFightStart = mainConfig.getBoolean("settings.freezeBeforeFightStart", true);
        allowSpacesInGangName = mainConfig.getBoolean("settings.allowSpaces", false);
        countKillsDeathsOnlyDuringFights = mainConfig.getBoolean("settings.countKillsDeathsOnlyDuringFights", false);
        enableAdvancedKillTracking = mainConfig.getBoolean("settings.advancedKillTracking", true);
        showGangBalanceToOthers = mainConfig.getBoolean("settings.showGangBalanceToOthers", false);
        enableFightTimeLimit = mainConfig.getBoolean("settings.enableFightTimeLimit", true);
        debug = mainConfig.getBoolean("settings.debug", false);
        showOnlinePlayers = mainConfig.getBoolean("settings.showOnlinePlayers", true);
        showOnlinePlayersInAllGangs = mainConfig.getBoolean("settings.showOnlinePlayersInAllGangs", false);
        
        mysqlPort = mainConfig.getInt("database.mySQLPort", 3306);
        defaultMaxMembers = mainConfig.getInt("settings.defaultMaxMembers", 5);
        defaultMaxHomes = mainConfig.getInt("settings.defaultMaxHomes", 1);
        minNameLength = mainConfig.getInt("settings.minGangNameLength", 3);
        maxNameLength = mainConfig.getInt("settings.maxGangNameLength", 10);
        delayBeforeFightStart = mainConfig.getInt("settings.delayBeforeFightStart", 30);
        minFightMembersAmount = mainConfig.getInt("settings.minFightMembersAmount", 2);
        maxFightMembersAmount = mainConfig.getInt("settings.maxFightMembersAmount", 5);
        maxGangLevel = mainConfig.getInt("settings.maxGangLevel", 1);
        gangsPerPage = mainConfig.getInt("settings.gangsPerPage", 10);
        businessPlayersRequired = mainConfig.getInt("businesses.requiredOnlineAmount", 1);
        businessPayoutInterval = mainConfig.getInt("businesses.intervalBetweenPayouts", 60);
        fightTimeLimit = mainConfig.getInt("settings.fightTimeLimit", 300);
        delayBeforeTeleport = mainConfig.getInt("settings.delayBeforeTeleport", 15);
        
        priceCreate = mainConfig.getDouble("prices.create", 1000000);
        minFightMoneyAmount = mainConfig.getDouble("settings.minFightMoneyAmount", 100);
        maxFightMoneyAmount = mainConfig.getDouble("settings.maxFightMoneyAmount", 1000000);
        
        // Clearing first matters on reload: put only adds or overwrites, so without it a key
        // removed from the config would keep its old value.
        customGangNameFormats.clear();
        pricesLevelUp.clear();
        payoutRates.clear();
        maxMembers.clear();
        maxHomes.clear();
        levelUpRewards.clear();
        // Example: a section with keys 1 and 3 yields entries for 1 and 3 only; the map has no
        // entry for 2, and get(2) returns null.
        if(mainConfig.getConfigurationSection("customGangNameFormats") != null) {
            for(String key : mainConfig.getConfigurationSection("customGangNameFormats").getKeys(false)) {
                customGangNameFormats.put(Integer.valueOf(key), mainConfig.getConfigurationSection("customGangNameFormats").getString(key));
            }
        }
        
        if(mainConfig.getConfigurationSection("prices.levelup") != null) {
            for(String key : mainConfig.getConfigurationSection("prices.levelup").getKeys(false)) {
                pricesLevelUp.put(Integer.valueOf(key), mainConfig.getConfigurationSection("prices.levelup").getDouble(key));
            }
        }
        
        if(mainConfig.getConfigurationSection("businesses.payoutRates") != null) {
            for(String key : mainConfig.getConfigurationSection("businesses.payoutRates").getKeys(false)) {
                payoutRates.put(Integer.valueOf(key), mainConfig.getConfigurationSection("businesses.payoutRates").getDouble(key));
            }
        }
        
        if(mainConfig.getConfigurationSection("maxMembers") != null) {
            for(String key : mainConfig.getConfigurationSection("maxMembers").getKeys(false)) {
                maxMembers.put(Integer.valueOf(key), mainConfig.getConfigurationSection("maxMembers").getInt(key));
            }
        }
        
        if(mainConfig.getConfigurationSection("maxHomes") != null) {
            for(String key : mainConfig.getConfigurationSection("maxHomes").getKeys(false)) {
                maxHomes.put(Integer.valueOf(key), mainConfig.getConfigurationSection("maxHomes").getInt(key));
            }
        }
        
        if(mainConfig.getConfigurationSection("levelUpRewards") != null) {
            for(String key : mainConfig.getConfigurationSection("levelUpRewards").getKeys(false)) {
                // Each numbered entry is itself a section whose commands list is read, so key 2
                // with a commands list under it maps 2 to that list, and an entry without one maps
                // to an empty list.
                levelUpRewards.put(Integer.parseInt(key), mainConfig.getConfigurationSection("levelUpRewards").getStringList(key + ".commands"));
            }
        }
        
        // A list that is missing from the config ends up empty rather than null, whichever getter
        // the check uses.
        if(mainConfig.getStringList("disableHomesInWorlds") != null) {
            disableHomesInWorlds = mainConfig.getStringList("disableHomesInWorlds");
        } else {
            disableHomesInWorlds = new ArrayList<String>();
        }
        
        if(mainConfig.getList("disabledCommandsDuringFight") != null) {
            disabledCommandsDuringFight = mainConfig.getStringList("disabledCommandsDuringFight");
        } else {
            disabledCommandsDuringFight = new ArrayList<String>();
        }
        
        if(mainConfig.getList("bannedNames") != null) {
            bannedNames = mainConfig.getStringList("bannedNames");
        } else {
            bannedNames = new ArrayList<String>();
        }
        
        // A missing or unknown value falls back to the default below
        try {
            // The value is upper-cased before lookup, so "sqlite" or "SQLite" both select SQLITE,
            // and the default "" makes valueOf throw, which the catch turns into SQLITE.
            databaseType = DataManager.DatabaseType.valueOf(mainConfig.getString("database.backend", "").toUpperCase());
        } catch (IllegalArgumentException ex) {
            databaseType = DataManager.DatabaseType.SQLITE;
        }
        
        try {
            // Likewise "title" selects TITLE, while an absent key or an unmatched value such as
            // "chat" leaves broadcasts as MESSAGE.
            broadcastType = BroadcastType.valueOf(mainConfig.getString("settings.broadcastType", "").toUpperCase());
        } catch (IllegalArgumentException ex) {
            broadcastType = BroadcastType.MESSAGE;
        }
    }
}
