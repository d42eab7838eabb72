/*
 * Stores gang, player, invitation and home records in MySQL through one shared JDBC connection
 * that getConnection reopens when needed. Reads, and writes whose outcome the caller needs, run as
 * tasks on a three-thread pool and report through a Callback, so callbacks fire on those pool
 * threads and not on the caller's thread. Writes that report nothing are built as complete SQL
 * text and handed to DatabaseQueryQueue, which setup marks as running. Order matters: setup
 * creates the tables, starts the queue and triggers the gang and arena loads, and close stops the
 * pool before closing the connection.
 */
package me.galrevan.gangs.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.objects.PlayerData;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class MySQLDataManager implements DataManager {

    /**
     * Plugin instance, used for logging, for disabling the plugin on connection errors, and for
     * reaching gangManager and fightManager.
     */
    private GangsPlugin main;

    /**
     * Table names are copied from Settings once, in the constructor, so later changes to Settings
     * do not reach this instance.
     */
    private String alliancesTable;
    private String gangsTable;
    private String homesTable;
    private String invitationsTable;
    private String playersTable;

    /**
     * The single connection shared by every pool task and every caller of getConnection; null
     * until the first successful open.
     */
    private Connection conn = null;

    /**
     * Receives the finished SQL strings of writes that report no result; setup marks it as running
     * with setRunning(true).
     */
    private DatabaseQueryQueue queue = null;
    /**
     * Three threads, so at most three reads or callback writes run at once, all through the same
     * connection.
     */
    private ExecutorService executor = null;

    public MySQLDataManager(GangsPlugin main) {
        this.main = main;

        alliancesTable = Settings.alliancesTable;
        gangsTable = Settings.gangsTable;
        homesTable = Settings.homesTable;
        invitationsTable = Settings.invitationsTable;
        playersTable = Settings.playersTable;

        queue = new DatabaseQueryQueue(main);
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Loads the driver class by name, then connects. On either failure it logs, disables the
     * plugin and leaves conn as it was, which is null if no earlier open succeeded.
     */
    @Override
    public void open() {
        try {
            Class.forName("com.mysql.jdbc.Driver");
            String url = "jdbc:mysql://" + Settings.mysqlHost + ":" + Settings.mysqlPort + "/" +
                    Settings.mysqlDb + "?characterEncoding=utf8&autoReconnect=true";
            conn = DriverManager.getConnection(url, Settings.mysqlUser, Settings.mysqlPassword);
        } catch (SQLException ex) {
            main.severe("Plugin disabled due to MySQL error!");
            Bukkit.getServer().getPluginManager().disablePlugin(main);
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            main.severe("Plugin disabled due to no MySQL driver found!");
            Bukkit.getServer().getPluginManager().disablePlugin(main);
            ex.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Shutting the pool down first means it accepts no new tasks, while tasks already
        // submitted may still run; a submit after this makes the pool throw
        // RejectedExecutionException.
        executor.shutdown();
        try {
            // Closing when never opened, or closing twice, does nothing to the connection.
            if (conn == null || conn.isClosed()) {
                return;
            }

            conn.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronized so two pool threads cannot probe or reopen the connection at the same time;
     * callers still share the Connection object it returns.
     */
    @Override
    public synchronized Connection getConnection() {
        try {
            // Reopens when there is no connection or it is closed, then sends a cheap SELECT 1 as
            // a probe. If the probe fails, for example because the server dropped an idle
            // connection, it is closed and a second open is tried. The field is returned whatever
            // happened, so it stays null if the very first open failed.
            if (conn == null || conn.isClosed()) {
                open();
            }

            PreparedStatement pst = conn.prepareStatement("SELECT 1");
            pst.executeQuery();
            pst.close();
        } catch (SQLException ex) {
            if (Settings.debug)
                main.debug("Opening new database connection.");
            // The old connection is closed first, and any error from that is ignored, so the
            // reopen does not leave it open beside the new one.
            try {
                conn.close();
            } catch (SQLException ignored) {
            }
            open();
        }

        return conn;
    }

    /**
     * Runs five CREATE TABLE statements, then two ALTERs, each through a fresh getConnection call.
     * The finally block runs whether or not any of them failed.
     */
    @Override
    public void setup() {
        PreparedStatement alliances = null;
        PreparedStatement gangs = null;
        PreparedStatement homes = null;
        PreparedStatement invitations = null;
        PreparedStatement players = null;

        PreparedStatement updateInvitations = null;
        PreparedStatement updatePlayers = null;

        try {
            // IF NOT EXISTS turns each CREATE into a no-op when the table is already there, so
            // setup can run on every start.
            alliances = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + alliancesTable + "` (`id` int(11) NOT NULL AUTO_INCREMENT, "
                    + "`gang1` int(32) NOT NULL, `gang2` int(32) NOT NULL, PRIMARY KEY (`id`));");
            alliances.executeUpdate();

            // created holds the long from Gang.getCreated, both money columns are double, and
            // friendlyfire is tinyint(1), which loadGangs reads back with getBoolean.
            gangs = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + gangsTable + "` (`id` int(11) NOT NULL AUTO_INCREMENT, "
                    + "`name` varchar(64) CHARACTER SET utf8 NOT NULL, `created` bigint(64) NOT NULL,"
                    + "`level` int(32) NOT NULL,`business_money` double NOT NULL, `bank_money` double NOT NULL, "
                    + "`kills` int(32) NOT NULL, `deaths` int(32) NOT NULL, `won` int(32) NOT NULL, `lost` int(32) NOT NULL, "
                    + "`friendlyfire` tinyint(1) NOT NULL, PRIMARY KEY (`id`));");
            gangs.executeUpdate();

            // A home keeps only a world name and x, y, z as float, so a loaded home's Location
            // gets Bukkit's default yaw and pitch of 0.
            homes = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + homesTable + "` (`id` int(11) NOT NULL AUTO_INCREMENT, "
                    + "`gang` int(32) NOT NULL, `name` varchar(32) CHARACTER SET utf8 NOT NULL, `world` varchar(32) CHARACTER SET utf8 NOT NULL, "
                    + "`x` float NOT NULL, `y` float NOT NULL, `z` float NOT NULL, PRIMARY KEY (`id`));");
            homes.executeUpdate();

            invitations = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + invitationsTable + "` (`id` int(11) NOT NULL AUTO_INCREMENT, "
                    + "`uuid` char(36) CHARACTER SET utf8 NOT NULL, `name` varchar(16) CHARACTER SET utf8 NOT NULL, "
                    + "`gang` int(32) NOT NULL, `date` bigint(64) NOT NULL, PRIMARY KEY (`id`));");
            invitations.executeUpdate();

            // gang holds a gang id, or -1 for none, the value written by registerPlayer,
            // removeGang and addPlayerToGang.
            players = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + playersTable + "` (`id` int(11) NOT NULL AUTO_INCREMENT, "
                    + "`uuid` char(36) CHARACTER SET utf8 NOT NULL, `name` varchar(16) CHARACTER SET utf8 NOT NULL, `registered` bigint(64) NOT NULL, "
                    + "`gang` int(32) NOT NULL, `gang_rank` int(32) NOT NULL, `gang_joined` int(32) NOT NULL, `kills` int(32) NOT NULL, "
                    + "`deaths` int(32) NOT NULL, PRIMARY KEY (`id`));");
            players.executeUpdate();

            // These ALTERs give the uuid and name columns the same types the CREATE statements
            // use, which only changes anything on tables that already existed with other
            // definitions.
            updateInvitations = getConnection().prepareStatement("ALTER TABLE `" + invitationsTable + "` " +
                    "MODIFY uuid char(36) CHARACTER SET utf8 NOT NULL, MODIFY name varchar(16) CHARACTER SET utf8 NOT NULL;");
            updateInvitations.executeUpdate();

            updatePlayers = getConnection().prepareStatement("ALTER TABLE `" + playersTable + "` " +
                    "MODIFY uuid char(36) CHARACTER SET utf8 NOT NULL, MODIFY name varchar(16) CHARACTER SET utf8 NOT NULL;");
            updatePlayers.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (alliances != null) alliances.close();
                if (gangs != null) gangs.close();
                if (homes != null) homes.close();
                if (invitations != null) invitations.close();
                if (players != null) players.close();
                if (updateInvitations != null) updateInvitations.close();
                if (updatePlayers != null) updatePlayers.close();
            } catch (SQLException ignored) {
            }

            // The queue is started and both loads are triggered even if a statement above failed;
            // when all succeed, this happens only after the tables exist. loadGangs itself runs
            // later on the pool.
            queue.setRunning(true);

            main.gangManager.loadGangs();
            main.fightManager.loadArenas();
        }
    }

    /**
     * An unknown UUID gives onSuccess with an empty string, and an SQL error gives onFailure with
     * an empty string, so the caller can tell them apart only by which method is called.
     */
    @Override
    public void getStoredName(final UUID id, final Callback<String> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;

                try {
                    pst = getConnection().prepareStatement("SELECT * FROM " + playersTable + " WHERE uuid=?");
                    pst.setString(1, id.toString());
                    rs = pst.executeQuery();

                    if (rs.next()) {
                        callback.onSuccess(rs.getString("name"));
                    } else {
                        callback.onSuccess("");
                    }
                } catch (SQLException ex) {
                    callback.onFailure("");
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Inserts a new player row with the registration time taken from the MySQL server clock in
     * seconds, no gang (-1), rank 0 and zero kills and deaths. Both outcomes pass true, so only
     * the choice of onSuccess or onFailure carries the result. uuid has no unique key, so a second
     * call for the same player adds a second row.
     */
    @Override
    public void registerPlayer(final Player p, final Callback<Boolean> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;

                try {
                    pst = getConnection().prepareStatement("INSERT INTO " + playersTable + "(uuid, name, registered, gang, gang_rank, gang_joined, kills, deaths)" +
                            " VALUES (?, ?, UNIX_TIMESTAMP(), '-1', '0', '0', '0', '0')");
                    pst.setString(1, p.getUniqueId().toString());
                    pst.setString(2, p.getName());
                    pst.executeUpdate();

                    callback.onSuccess(true);
                } catch (SQLException ex) {
                    callback.onFailure(true);
                    ex.printStackTrace();
                } finally {
                    try {
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Queued as literal SQL. UUID text contains only hex digits and dashes and the gang id is a
     * number, so only the player name goes through escape.
     */
    @Override
    public void invitePlayer(Player p, Gang g) {
        queue.addToQueue("INSERT INTO " + invitationsTable + "(uuid, name, gang, date)" +
                " VALUES ('" + p.getUniqueId().toString() + "', '" + escape(p.getName()) + "', " + g.getId() + ", UNIX_TIMESTAMP())");
    }

    @Override
    public void unInvitePlayer(Player p, Gang g) {
        // Deletes every invitation row for this player and gang, so duplicate rows from repeated
        // invites are all removed.
        queue.addToQueue("DELETE FROM " + invitationsTable + " WHERE uuid='" + p.getUniqueId().toString() + "' AND gang='" + g.getId() + "'");
    }

    /**
     * Inserts a gang at level 1 with zero money, zero counters and friendly fire off. It asks JDBC
     * for the generated key so the callback receives the new AUTO_INCREMENT id, for example 42.
     * The callback gets -1 when no key comes back and on failure.
     */
    @Override
    public void createGang(final Player p, final Gang g, final Callback<Integer> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;

                try {
                    pst = getConnection().prepareStatement("INSERT INTO " + gangsTable + " (name, created, level, business_money, bank_money, kills, deaths, won, lost, friendlyfire)" +
                            " VALUES (?, ?, '1', '0', '0', '0', '0', '0', '0', '0')", Statement.RETURN_GENERATED_KEYS);
                    pst.setString(1, g.getName());
                    pst.setLong(2, g.getCreated());
                    pst.executeUpdate();
                    rs = pst.getGeneratedKeys();

                    if (rs.next()) {
                        callback.onSuccess(rs.getInt(1));
                    } else {
                        callback.onSuccess(-1);
                    }
                } catch (SQLException ex) {
                    callback.onFailure(-1);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Finds a gang's id by name. If two rows share a name, the first row the server returns wins.
     * -1 means no match through onSuccess, or an error through onFailure.
     */
    @Override
    public void getGangsId(final Gang g, final Callback<Integer> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;

                try {
                    pst = getConnection().prepareStatement("SELECT id FROM " + gangsTable + " WHERE name=?");
                    pst.setString(1, g.getName());
                    rs = pst.executeQuery();

                    if (rs.next()) {
                        callback.onSuccess(rs.getInt("id"));
                    } else {
                        callback.onSuccess(-1);
                    }
                } catch (SQLException ex) {
                    callback.onFailure(-1);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * -1 comes back both for an unknown UUID and for a registered player with no gang, because -1
     * is the no-gang value stored in gang.
     */
    @Override
    public void getOfflinePlayersGangId(final UUID id, final Callback<Integer> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;

                try {
                    pst = getConnection().prepareStatement("SELECT gang FROM " + playersTable + " WHERE uuid=?");
                    pst.setString(1, id.toString());
                    rs = pst.executeQuery();

                    if (rs.next()) {
                        callback.onSuccess(rs.getInt("gang"));
                    } else {
                        callback.onSuccess(-1);
                    }
                } catch (SQLException ex) {
                    callback.onFailure(-1);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * A null gang clears membership at once through the queue. Otherwise the id is first looked up
     * by name, and only a found id queues the update, so a lookup error or -1 writes nothing.
     * Example: id 7 and rank 2 queue SET gang=7, gang_rank=2, gang_joined=UNIX_TIMESTAMP() for
     * that UUID.
     */
    @Override
    public void addPlayerToGang(final UUID id, final Gang g, final int rank) {
        if (g == null) {
            queue.addToQueue("UPDATE " + playersTable + " SET gang='-1', gang_rank='0', gang_joined='0' WHERE uuid='" + id.toString() + "'");
        } else {
            // The lookup runs on the pool, so the update is queued from a pool thread some time
            // after this method has returned.
            getGangsId(g, new Callback<Integer>() {
                @Override
                public void onSuccess(Integer value) {
                    if (value == -1) return;
                    queue.addToQueue("UPDATE " + playersTable + " SET gang=" + value + ", gang_rank=" + rank + ", gang_joined=UNIX_TIMESTAMP() WHERE uuid='" + id.toString() + "'");
                }

                @Override
                public void onFailure(Integer value) {
                }
            });
        }
    }

    /**
     * Matches the row by stored name rather than by UUID. It therefore depends on
     * updatePlayersName keeping the name current, and it changes every row that carries that name.
     */
    @Override
    public void updatePlayerRankInGang(Player p, int rank) {
        queue.addToQueue("UPDATE " + playersTable + " SET gang_rank='" + rank + "' WHERE name='" + escape(p.getName()) + "'");
    }

    /**
     * Adds amount to the stored balance inside SQL instead of writing g's balance, so a negative
     * amount lowers it. 250.5 queues bank_money=bank_money+'250.5', and MySQL converts the quoted
     * text to a number.
     */
    @Override
    public void updateGangBankMoney(Gang g, double amount) {
        queue.addToQueue("UPDATE " + gangsTable + " SET bank_money=bank_money+'" + amount + "' WHERE id='" + g.getId() + "'");
    }

    /**
     * Rebuilds the whole gang list on a pool thread in two phases: first all ids, then, for each
     * id, the gang row, its members, its invitations and its homes, each a separate query. The
     * finished list replaces the manager's gangs through setGangs, which is called from the pool
     * thread.
     */
    @Override
    public void loadGangs() {
        executor.submit(new Runnable() {
            // These lists belong to this one task, so each loadGangs call starts with empty lists.
            List<Integer> ids = new ArrayList<Integer>();
            ArrayList<Gang> gangsList = new ArrayList<Gang>();

            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet idRs = null;

                try {
                    pst = getConnection().prepareStatement("SELECT id FROM " + gangsTable);
                    idRs = pst.executeQuery();

                    while (idRs.next()) {
                        ids.add(idRs.getInt("id"));
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        idRs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }

                    // The loop runs inside finally, so if the id query failed it sees no ids, and
                    // setGangs still receives an empty list.
                    for (int id : ids) {
                        PreparedStatement gangs = null;
                        PreparedStatement homes = null;
                        PreparedStatement invitations = null;
                        PreparedStatement players = null;
                        ResultSet rs = null;
                        Gang gang = null;

                        try {
                            gangs = getConnection().prepareStatement("SELECT * FROM " + gangsTable + " WHERE id=?");
                            gangs.setInt(1, id);
                            rs = gangs.executeQuery();

                            // An id whose row has vanished between the two phases is skipped and
                            // adds no gang.
                            if (rs.next()) {
                                gang = new Gang(rs.getInt("id"), rs.getString("name"), rs.getLong("created"),
                                        rs.getInt("level"), rs.getDouble("business_money"),
                                        rs.getDouble("bank_money"), rs.getInt("kills"), rs.getInt("deaths"),
                                        rs.getInt("won"), rs.getInt("lost"), rs.getBoolean("friendlyfire"));

                                players = getConnection().prepareStatement("SELECT * FROM " + playersTable + " WHERE gang=?");
                                players.setInt(1, id);
                                // rs is reassigned for each follow-up query; each earlier result
                                // set is closed when its statement is closed in the finally block.
                                rs = players.executeQuery();

                                while (rs.next()) {
                                    // Rows whose uuid text fails Utils.isValidUUID are logged and
                                    // left out, so UUID.fromString only receives text that passed
                                    // that check.
                                    if (Utils.isValidUUID(rs.getString("uuid"))) {
                                        gang.addPlayer(UUID.fromString(rs.getString("uuid")), rs.getString("name"),
                                                rs.getInt("gang_rank"));
                                    } else {
                                        main.warning("Invalid UUID: " + rs.getString("uuid"));
                                    }
                                }

                                invitations = getConnection().prepareStatement("SELECT * FROM " + invitationsTable + " WHERE gang=?");
                                invitations.setInt(1, id);
                                rs = invitations.executeQuery();

                                while (rs.next()) {
                                    if (Utils.isValidUUID(rs.getString("uuid"))) {
                                        gang.addInvitation(UUID.fromString(rs.getString("uuid")));
                                    } else {
                                        main.warning("Invalid UUID: " + rs.getString("uuid"));
                                    }
                                }

                                homes = getConnection().prepareStatement("SELECT * FROM " + homesTable + " WHERE gang=?");
                                homes.setInt(1, id);
                                rs = homes.executeQuery();

                                while (rs.next()) {
                                    // A home in a world that Bukkit has not loaded is skipped
                                    // without a message and stays only in the database.
                                    if (Bukkit.getWorld(rs.getString("world")) != null) {
                                        gang.getHomes().put(rs.getString("name"), new Location(Bukkit.getWorld(rs.getString("world")),
                                                rs.getDouble("x"), rs.getDouble("y"), rs.getDouble("z")));
                                    }
                                }

                                gangsList.add(gang);
                            }
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                        } finally {
                            try {
                                gangs.close();
                                homes.close();
                                invitations.close();
                                players.close();
                            } catch (SQLException ignored) {}
                        }
                    }

                    main.gangManager.setGangs(gangsList);
                }
            }
        });
    }

    /**
     * Queues four statements: deletes the gang row, its invitations and its homes, and resets its
     * members to no gang (-1, rank 0, joined 0). The members' player rows stay.
     */
    @Override
    public void removeGang(Gang g) {
        queue.addToQueue("DELETE FROM " + gangsTable + " WHERE id='" + g.getId() + "'");
        queue.addToQueue("DELETE FROM " + invitationsTable + " WHERE gang='" + g.getId() + "'");
        queue.addToQueue("DELETE FROM " + homesTable + " WHERE gang='" + g.getId() + "'");
        queue.addToQueue("UPDATE " + playersTable + " SET gang='-1', gang_rank='0', gang_joined='0' WHERE gang='" + g.getId() + "'");
    }

    /**
     * Refuses a name the gang already uses by answering onSuccess(false) without inserting.
     * Otherwise it stores the world name and coordinates and answers true. The check and the
     * insert are two separate statements.
     */
    @Override
    public void addHome(final Gang g, final String name, final Location loc, final Callback<Boolean> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement selectHomes = null;
                PreparedStatement insertHomes = null;
                ResultSet rs = null;

                try {
                    selectHomes = getConnection().prepareStatement("SELECT * FROM " + homesTable + " WHERE gang=? AND name=?");
                    selectHomes.setInt(1, g.getId());
                    selectHomes.setString(2, name);
                    rs = selectHomes.executeQuery();

                    // The early return still runs the finally block.
                    if (rs.next()) {
                        callback.onSuccess(false);
                        return;
                    }

                    insertHomes = getConnection().prepareStatement("INSERT INTO " + homesTable + "(gang, name, world, x, y, z)" +
                            "VALUES (?, ?, ?, ?, ?, ?)");
                    insertHomes.setInt(1, g.getId());
                    insertHomes.setString(2, name);
                    insertHomes.setString(3, loc.getWorld().getName());
                    insertHomes.setDouble(4, loc.getX());
                    insertHomes.setDouble(5, loc.getY());
                    insertHomes.setDouble(6, loc.getZ());
                    insertHomes.executeUpdate();

                    callback.onSuccess(true);
                } catch (SQLException ex) {
                    callback.onFailure(false);
                    ex.printStackTrace();
                } finally {
                    try {
                        selectHomes.close();
                        insertHomes.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * The home name is escaped because it is written inside a quoted literal; the gang id is
     * numeric.
     */
    @Override
    public void removeHome(Gang g, String name) {
        queue.addToQueue("DELETE FROM " + homesTable + " WHERE name='" + escape(name) + "' AND gang='" + g.getId() + "'");
    }

    // Keeps a value inside its quoted SQL string literal
    private static String escape(String value) {
        // A null passes through unchanged, and string concatenation then writes it as the text
        // null inside the quotes.
        if (value == null) {
            return null;
        }
        // it's becomes it''s and a\b becomes a\\b. Doubling the quote is how SQL writes one quote
        // inside a literal, and MySQL by default also treats backslash as an escape character.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Stored as 1 or 0 in the tinyint column, which loadGangs reads back with getBoolean.
     */
    @Override
    public void setFriendlyFire(Gang g, boolean ff) {
        queue.addToQueue("UPDATE " + gangsTable + " SET friendlyfire='" + (ff ? 1 : 0) + "' WHERE id='" + g.getId() + "'");
    }

    /**
     * Increments inside SQL rather than writing g's level, so two queued level-ups raise the
     * stored level by two whatever the in-memory value is.
     */
    @Override
    public void levelUp(Gang g) {
        queue.addToQueue("UPDATE " + gangsTable + " SET level=level+1 WHERE id='" + g.getId() + "'");
    }

    /**
     * onSuccess with null means there is no row for this UUID. The PlayerData takes its UUID from
     * the player and its name, kills and deaths from the first matching row.
     */
    @Override
    public void getPlayerData(final Player p, final Callback<PlayerData> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;

                try {
                    pst = getConnection().prepareStatement("SELECT * FROM " + playersTable + " WHERE uuid=?");
                    pst.setString(1, p.getUniqueId().toString());
                    rs = pst.executeQuery();

                    if (rs.next()) {
                        callback.onSuccess(new PlayerData(p.getUniqueId(), rs.getString("name"),
                                rs.getInt("kills"), rs.getInt("deaths")));
                    } else {
                        callback.onSuccess(null);
                    }
                } catch (SQLException ex) {
                    callback.onFailure(null);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Builds up to ten formatted lines ranked by kills per death. An empty gangs table gives an
     * empty list through onSuccess; an error gives onFailure with null.
     */
    @Override
    public void topTenGangsKdr(final Callback<List<String>> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;
                List<String> list = new ArrayList<String>();
                int place = 1;

                try {
                    // The CASE uses a divisor of 1 when deaths is zero, so 5 kills and 0 deaths
                    // rank as 5. MySQL's / returns a decimal, so 7 kills and 2 deaths rank as 3.5.
                    // Ties keep whatever order the server returns.
                    pst = getConnection().prepareStatement("SELECT name, kills, deaths, kills/(CASE WHEN(deaths = 0) THEN 1 ELSE deaths END) AS kdr FROM " + gangsTable + " ORDER BY kdr DESC LIMIT 10");
                    rs = pst.executeQuery();

                    while (rs.next()) {
                        // Each placeholder in the Lang template is filled with text from the row,
                        // with place counting from 1 up to at most 10; the kdr text is the
                        // server's decimal string.
                        list.add(Utils.fixColors(Lang.msgTopKdrResult.replace("$place", String.valueOf(place))
                                .replace("$gang", rs.getString("name")).replace("$kills", rs.getString("kills"))
                                .replace("$deaths", rs.getString("deaths")).replace("$kdr", rs.getString("kdr"))));
                        place++;
                    }

                    callback.onSuccess(list);
                } catch (SQLException ex) {
                    callback.onFailure(null);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Ranks gangs the same way as topTenGangsKdr, using won over lost: 3 wins and 0 losses give 3,
     * and 3 wins and 2 losses give 1.5.
     */
    @Override
    public void topTenGangsFights(final Callback<List<String>> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;
                List<String> list = new ArrayList<String>();
                int place = 1;

                try {
                    pst = getConnection().prepareStatement("SELECT name, won, lost, won/(CASE WHEN(lost = 0) THEN 1 ELSE lost END) AS wlr FROM " + gangsTable + " ORDER BY wlr DESC LIMIT 10");
                    rs = pst.executeQuery();

                    while (rs.next()) {
                        list.add(Utils.fixColors(Lang.msgTopFightsResult.replace("$place", String.valueOf(place))
                                .replace("$gang", rs.getString("name")).replace("$won", rs.getString("won"))
                                .replace("$lost", rs.getString("lost")).replace("$wlr", rs.getString("wlr"))));
                        place++;
                    }

                    callback.onSuccess(list);
                } catch (SQLException ex) {
                    callback.onFailure(null);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * The per-player counters update the players table by UUID, while the Gang overloads below
     * update the gangs table by id; every one increments inside SQL.
     */
    @Override
    public void registerKill(UUID id) {
        queue.addToQueue("UPDATE " + playersTable + " SET kills=kills+1 WHERE uuid='" + id.toString() + "'");
    }

    @Override
    public void registerDeath(UUID id) {
        queue.addToQueue("UPDATE " + playersTable + " SET deaths=deaths+1 WHERE uuid='" + id.toString() + "'");
    }

    @Override
    public void registerWon(Gang g) {
        queue.addToQueue("UPDATE " + gangsTable + " SET won=won+1 WHERE id='" + g.getId() + "'");
    }

    @Override
    public void registerLost(Gang g) {
        queue.addToQueue("UPDATE " + gangsTable + " SET lost=lost+1 WHERE id='" + g.getId() + "'");
    }

    @Override
    public void registerKill(Gang g) {
        queue.addToQueue("UPDATE " + gangsTable + " SET kills=kills+1 WHERE id='" + g.getId() + "'");
    }

    @Override
    public void registerDeath(Gang g) {
        queue.addToQueue("UPDATE " + gangsTable + " SET deaths=deaths+1 WHERE id='" + g.getId() + "'");
    }

    /**
     * Without a gang it searches all players by name; with one, only that gang's members. The
     * first matching row's uuid is parsed, and onSuccess with null means no match.
     */
    @Override
    public void getPlayersUUID(final String playerName, final Gang g, final Callback<UUID> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PreparedStatement pst = null;
                ResultSet rs = null;

                try {
                    if (g == null) {
                        pst = getConnection().prepareStatement("SELECT uuid FROM " + playersTable + " WHERE name=?");
                        pst.setString(1, playerName);
                        rs = pst.executeQuery();

                        if (rs.next()) {
                            callback.onSuccess(UUID.fromString(rs.getString("uuid")));
                        } else {
                            callback.onSuccess(null);
                        }
                    } else {
                        pst = getConnection().prepareStatement("SELECT uuid FROM " + playersTable + " WHERE name=? AND gang=?");
                        pst.setString(1, playerName);
                        pst.setInt(2, g.getId());
                        rs = pst.executeQuery();

                        if (rs.next()) {
                            callback.onSuccess(UUID.fromString(rs.getString("uuid")));
                        } else {
                            callback.onSuccess(null);
                        }
                    }
                } catch (SQLException ex) {
                    callback.onFailure(null);
                    ex.printStackTrace();
                } finally {
                    try {
                        rs.close();
                        pst.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Writes the player's current name over the stored one by UUID, which keeps name-based lookups
     * such as updatePlayerRankInGang and getPlayersUUID in step.
     */
    @Override
    public void updatePlayersName(Player p) {
        queue.addToQueue("UPDATE " + playersTable + " SET name='" + escape(p.getName()) + "' WHERE uuid='" + p.getUniqueId().toString() + "'");
    }
}
