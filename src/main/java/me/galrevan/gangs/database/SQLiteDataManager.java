/*
 * Stores gangs, players, invitations and homes in one SQLite file in the plugin's data folder, and
 * also creates an alliances table. Lookups and inserts whose result the caller needs run on a
 * three-thread pool and report through a Callback. Updates whose result is not needed are built as
 * SQL strings and handed to a DatabaseQueryQueue. Everything shares one Connection field, which
 * getConnection checks and reopens when needed. setup creates the tables, starts the queue and
 * then asks the gang and fight managers to load, and close stops the pool and releases the
 * connection.
 */
package me.galrevan.gangs.database;

import java.io.File;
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

/**
 * Callbacks given to the asynchronous methods are invoked on one of the executor's threads, not on
 * the thread that made the call.
 */
public class SQLiteDataManager implements DataManager {

	private GangsPlugin main;
	/**
	 * One connection shared by every pool thread. It is null until open succeeds, and open
	 * replaces it when getConnection finds it closed or unresponsive.
	 */
	private Connection conn = null;
	/**
	 * open appends ".db", so the file is gangs.db inside the plugin's data folder.
	 */
	private String databaseName = "gangs";
	/**
	 * Copied from Settings once in the constructor, so changing Settings later does not rename the
	 * tables this instance uses.
	 */
	private String alliancesTable, gangsTable, homesTable, invitationsTable, playersTable;
	/**
	 * Runs the queued statement strings. setup switches it on with setRunning(true).
	 */
	private DatabaseQueryQueue queue = null;
	/**
	 * Three threads, so up to three lookups can be in flight at once, all using the same conn.
	 */
	private ExecutorService executor = null;

	/**
	 * Only wires up fields and the pool. No database work happens until open or getConnection is
	 * called.
	 */
	public SQLiteDataManager(GangsPlugin main) {
		this.main = main;
		this.alliancesTable = Settings.alliancesTable;
		this.gangsTable = Settings.gangsTable;
		this.homesTable = Settings.homesTable;
		this.invitationsTable = Settings.invitationsTable;
		this.playersTable = Settings.playersTable;
		this.queue = new DatabaseQueryQueue(main);
		this.executor = Executors.newFixedThreadPool(3);
	}

	@Override
	public void open() {
		try {
			// Loading the driver class registers it with DriverManager before the jdbc:sqlite URL
			// is resolved. A missing driver ends up in the ClassNotFoundException branch.
			Class.forName("org.sqlite.JDBC");
			// The URL is the data folder path, the platform separator and the file name, for
			// example <data folder>/gangs.db.
			conn = DriverManager.getConnection("jdbc:sqlite:" + main.getDataFolder().getPath() + File.separator + databaseName + ".db");
		} catch (SQLException ex) {
			// On failure conn keeps its previous value, which is null on the first attempt, and
			// the plugin is disabled.
			main.severe("Plugin disabled due to SQLite error!");
			Bukkit.getServer().getPluginManager().disablePlugin(main);
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			main.severe("Plugin disabled due to no SQLite driver found!");
			Bukkit.getServer().getPluginManager().disablePlugin(main);
			ex.printStackTrace();
		}
	}

	@Override
	public void close() {
		// shutdown refuses new tasks, but tasks already submitted still run.
		executor.shutdown();
		try {
			// Nothing to release if open never succeeded or the connection is already closed.
			if (conn == null || conn.isClosed()) {
				return;
			}

			conn.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public Connection getConnection() {
		try {
			if (conn == null || conn.isClosed()) {
				open();
			}

			PreparedStatement pst = conn.prepareStatement("SELECT 1");
			pst.executeQuery();
			pst.close();
		} catch (SQLException ex) {
			if (Settings.debug) {
				main.debug("Opening new database connection.");
			}

			open();
		}

		return conn;
	}

	@Override
	public void setup() {
		// @formatter:off
		PreparedStatement alliances = null, gangs = null, homes = null, invitations = null, players = null;

		try {
			// In SQLite an INTEGER PRIMARY KEY column is the rowid and is filled in automatically
			// on insert. createGang relies on this to get a new gang's id back through generated
			// keys.
			alliances = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `" + alliancesTable + "` ("
	                + "id INTEGER PRIMARY KEY, "
	                + "gang1 INTEGER NOT NULL, "
	                + "gang2 INTEGER NOT NULL);"
	        );
			alliances.executeUpdate();
			
			// friendlyfire is stored as an integer, written by setFriendlyFire as 1 or 0 and read
			// back with getBoolean in loadGangs.
			gangs = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS " + gangsTable + " ("
					+ "id INTEGER PRIMARY KEY, "
					+ "name TEXT NOT NULL, "
					+ "created INTEGER NOT NULL, "
					+ "level INTEGER NOT NULL, "
					+ "business_money REAL NOT NULL, "
					+ "bank_money REAL NOT NULL, "
					+ "kills INTEGER NOT NULL, "
					+ "deaths INTEGER NOT NULL, "
					+ "won INTEGER NOT NULL, "
					+ "lost INTEGER NOT NULL, "
					+ "friendlyfire INTEGER NOT NULL"
					+ ");");
			gangs.executeUpdate();
			
			// A home keeps only its world name and x, y and z, so loadGangs rebuilds it as a
			// Location without yaw or pitch.
			homes = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS " + homesTable + " ("
					+ "id INTEGER PRIMARY KEY, "
					+ "gang INTEGER NOT NULL, "
					+ "name TEXT NOT NULL, "
					+ "world TEXT NOT NULL, "
					+ "x REAL NOT NULL, "
					+ "y REAL NOT NULL, "
					+ "z REAL NOT NULL"
					+ ");");
			homes.executeUpdate();
			
			invitations = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS " + invitationsTable + " ("
					+ "id INTEGER PRIMARY KEY, "
					+ "uuid TEXT NOT NULL, "
					+ "name TEXT NOT NULL, "
					+ "gang INTEGER NOT NULL, "
					+ "date INTEGER NOT NULL"
					+ ");");
			invitations.executeUpdate();
			
			// gang holds -1 for a player with no gang. registerPlayer, removeGang and
			// addPlayerToGang with a null gang all write -1 for that case.
			players = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS " + playersTable + " ("
					+ "id INTEGER PRIMARY KEY, "
					+ "uuid TEXT NOT NULL, "
					+ "name TEXT NOT NULL, "
					+ "registered INTEGER NOT NULL, "
					+ "gang INTEGER NOT NULL, "
					+ "gang_rank INTEGER NOT NULL, "
					+ "gang_joined INTEGER NOT NULL, "
					+ "kills INTEGER NOT NULL, "
					+ "deaths INTEGER NOT NULL"
					+ ");");
			players.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (alliances != null) alliances.close();
				if (gangs != null) gangs.close();
				if (homes != null) homes.close();
				if (invitations != null) invitations.close();
				if (players != null) players.close();
			} catch (SQLException ex) { }
			
			// This runs in finally, so the queue is started and loading begins even if creating a
			// table threw. The queue is started before the managers load.
			queue.setRunning(true);
			main.gangManager.loadGangs();
			main.fightManager.loadArenas();
		}
		// @formatter:on
	}

	@Override
	public void getStoredName(final UUID id, final Callback<String> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void registerPlayer(final Player p, final Callback<Boolean> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
				PreparedStatement pst = null;

				try {
					pst = getConnection().prepareStatement("INSERT INTO " + playersTable + "(uuid, name, registered, gang, gang_rank, gang_joined, kills, deaths)"
							+ " VALUES (?, ?, strftime('%s','now'), '-1', '0', '0', '0', '0')");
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void invitePlayer(Player p, Gang g) {
		// Single quotes in the name are doubled to keep the value one SQL string literal. The UUID
		// text and the numeric id need no quoting, and the row is written later by the queue.
		queue.addToQueue("INSERT INTO " + invitationsTable + "(uuid, name, gang, date)" + " VALUES ('" + p.getUniqueId().toString() + "', '" + p.getName().replace("'", "''") + "', " + g.getId() + ", strftime('%s','now'))");
	}

	@Override
	public void unInvitePlayer(Player p, Gang g) {
		// gang is compared with a quoted id. SQLite applies the column's integer affinity, so '5'
		// matches 5, and every invitation row for this player and gang is removed.
		queue.addToQueue("DELETE FROM " + invitationsTable + " WHERE uuid='" + p.getUniqueId().toString() + "' AND gang='" + g.getId() + "'");
	}

	@Override
	public void createGang(final Player p, final Gang g, final Callback<Integer> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
				PreparedStatement pst = null;
				ResultSet rs = null;

				try {
					pst = getConnection().prepareStatement("INSERT INTO " + gangsTable + " (name, created, level, business_money, bank_money, kills, deaths, won, lost, friendlyfire)"
							+ " VALUES (?, ?, '1', '0', '0', '0', '0', '0', '0', '0')", Statement.RETURN_GENERATED_KEYS);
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void getGangsId(final Gang g, final Callback<Integer> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void getOfflinePlayersGangId(final UUID id, final Callback<Integer> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void addPlayerToGang(final UUID id, final Gang g, final int rank) {
		if (g == null) {
			// No gang clears the membership; there is no gang id to look up.
			queue.addToQueue("UPDATE " + playersTable + " SET gang='-1', gang_rank='0', gang_joined='0' WHERE uuid='" + id.toString() + "'");
			return;
		}
		getGangsId(g, new Callback<Integer>() {

			@Override
			public void onSuccess(Integer value) {
				// An unknown gang name leaves the player row untouched.
				if (value == -1) {
					return;
				}
				
				// For example, gang id 7 and rank 2 give "SET gang=7, gang_rank=2,
				// gang_joined=strftime('%s','now')" for that uuid.
				queue.addToQueue("UPDATE " + playersTable + " SET gang=" + value + ", gang_rank=" + rank + ", gang_joined=strftime('%s','now') WHERE uuid='" + id.toString() + "'");
			}

			@Override
			public void onFailure(Integer value) { }
		});
	}

	@Override
	public void updatePlayerRankInGang(Player p, int rank) {
		// Rows are matched by stored name, not UUID, so this depends on updatePlayersName having
		// kept the name current.
		queue.addToQueue("UPDATE " + playersTable + " SET gang_rank='" + rank + "' WHERE name='" + p.getName().replace("'", "''") + "'");
	}

	@Override
	public void updateGangBankMoney(Gang g, double amount) {
		// The amount is added inside SQL, so queued changes accumulate instead of overwriting one
		// another. For example, a balance of 100.0 plus '25.5' becomes 125.5, and a negative
		// amount subtracts.
		queue.addToQueue("UPDATE " + gangsTable + " SET bank_money=bank_money+'" + amount + "' WHERE id='" + g.getId() + "'");
	}

	@Override
	public void loadGangs() {
		executor.submit(new Runnable() {
			// These lists belong to this Runnable instance, so each call to loadGangs starts from
			// empty lists.
			List<Integer> ids = new ArrayList<Integer>();
			ArrayList<Gang> gangsList = new ArrayList<Gang>();
			
			public void run() {
				// @formatter:off
				PreparedStatement pst = null;
				ResultSet rs0 = null;

				try {
					pst = getConnection().prepareStatement("SELECT id FROM " + gangsTable);
					rs0 = pst.executeQuery();

					while (rs0.next()) {
						ids.add(rs0.getInt("id"));
					}
				} catch (SQLException ex) {
					ex.printStackTrace();
				} finally {
					try {
						rs0.close();
						pst.close();
					} catch (SQLException ex) { }
					
					// Runs inside finally, so if reading ids failed it continues with whatever ids
					// were collected before the failure, possibly none.
					for (final int id : ids) {
						PreparedStatement gangs = null, homes = null, invitations = null, players = null;
						ResultSet rs = null;
						Gang gang = null;
						
						try {
							gangs = getConnection().prepareStatement("SELECT * FROM " + gangsTable + " WHERE id=?");
							gangs.setInt(1, id);
							rs = gangs.executeQuery();

							if (rs.next()) {
								// getBoolean turns the stored friendlyfire value 0 into false and
								// any other number into true.
								gang = new Gang(rs.getInt("id"), rs.getString("name"), rs.getLong("created"), rs.getInt("level"), rs.getDouble("business_money"), rs.getDouble("bank_money"), rs.getInt("kills"), rs.getInt("deaths"), rs.getInt("won"), rs.getInt("lost"), rs.getBoolean("friendlyfire"));
							
								players = getConnection().prepareStatement("SELECT * FROM " + playersTable + " WHERE gang=?");
								players.setInt(1, id);
								rs = players.executeQuery();
								
								while (rs.next()) {
									// A row whose uuid does not parse is logged and skipped
									// instead of letting UUID.fromString throw.
									if (Utils.isValidUUID(rs.getString("uuid"))) {
										gang.addPlayer(UUID.fromString(rs.getString("uuid")), rs.getString("name"), rs.getInt("gang_rank"));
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
									// Homes in worlds that are not loaded at this moment are left
									// out of memory, though their rows stay in the table.
									if (Bukkit.getWorld(rs.getString("world")) != null) {
										gang.getHomes().put(rs.getString("name"), new Location(Bukkit.getWorld(rs.getString("world")), rs.getDouble("x"), rs.getDouble("y"), rs.getDouble("z")));
									}
								}
								
								// A gang is added only when its row still exists, so an id deleted
								// between the two phases is skipped.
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
							} catch (SQLException ex) { }
						}
					}
					
					main.gangManager.setGangs(gangsList);
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void removeGang(Gang g) {
		// The four statements are queued in this order. Player rows are reset to the no-gang
		// values rather than deleted, so their kills and deaths are kept.
		queue.addToQueue("DELETE FROM " + gangsTable + " WHERE id='" + g.getId() + "'");
		queue.addToQueue("DELETE FROM " + invitationsTable + " WHERE gang='" + g.getId() + "'");
		queue.addToQueue("DELETE FROM " + homesTable + " WHERE gang='" + g.getId() + "'");
		queue.addToQueue("UPDATE " + playersTable + " SET gang='-1', gang_rank='0', gang_joined='0' WHERE gang='" + g.getId() + "'");
	}

	@Override
	public void addHome(final Gang g, final String name, final Location loc, final Callback<Boolean> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
				PreparedStatement selectHomes = null, insertHomes = null;
				ResultSet rs = null;

				try {
					selectHomes = getConnection().prepareStatement("SELECT * FROM " + homesTable + " WHERE gang=? AND name=?");
					selectHomes.setInt(1, g.getId());
					selectHomes.setString(2, name);
					rs = selectHomes.executeQuery();

					if (rs.next()) {
						callback.onSuccess(false);
					} else {
						insertHomes = getConnection().prepareStatement("INSERT INTO " + homesTable + "(gang, name, world, x, y, z)"
								+ "VALUES (?, ?, ?, ?, ?, ?)");
						insertHomes.setInt(1, g.getId());
						insertHomes.setString(2, name);
						insertHomes.setString(3, loc.getWorld().getName());
						insertHomes.setDouble(4, loc.getX());
						insertHomes.setDouble(5, loc.getY());
						insertHomes.setDouble(6, loc.getZ());
						insertHomes.executeUpdate();

						callback.onSuccess(true);
					}
				} catch (SQLException ex) {
					callback.onFailure(false);
					ex.printStackTrace();
				} finally {
					try {
						selectHomes.close();
						insertHomes.close();
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void removeHome(Gang g, String name) {
		// Quotes in the home name are doubled so it stays a single SQL string literal
		queue.addToQueue("DELETE FROM " + homesTable + " WHERE name='" + name.replace("'", "''") + "' AND gang='" + g.getId() + "'");
	}

	@Override
	public void setFriendlyFire(Gang g, boolean ff) {
		// Stored as 1 or 0, which loadGangs reads back with getBoolean.
		queue.addToQueue("UPDATE " + gangsTable + " SET friendlyfire='" + (ff ? 1 : 0) + "' WHERE id='" + g.getId() + "'");
	}

	@Override
	public void levelUp(Gang g) {
		// The increment happens in SQL, so queued level-ups stack even if the in-memory level is
		// stale.
		queue.addToQueue("UPDATE " + gangsTable + " SET level=level+1 WHERE id='" + g.getId() + "'");
	}

	@Override
	public void getPlayerData(final Player p, final Callback<PlayerData> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
				PreparedStatement pst = null;
				ResultSet rs = null;

				try {
					pst = getConnection().prepareStatement("SELECT * FROM " + playersTable + " WHERE uuid=?");
					pst.setString(1, p.getUniqueId().toString());
					rs = pst.executeQuery();

					if (rs.next()) {
						callback.onSuccess(new PlayerData(p.getUniqueId(), rs.getString("name"), rs.getInt("kills"), rs.getInt("deaths")));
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void topTenGangsKdr(final Callback<List<String>> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
				PreparedStatement pst = null;
				ResultSet rs = null;
				List<String> list = new ArrayList<String>();
				
				int place = 1;

				try {
					pst = getConnection().prepareStatement("SELECT name, kills, deaths, kills/(CASE WHEN(deaths = 0) THEN 1 ELSE deaths END) AS kdr FROM " + gangsTable + " ORDER BY kdr DESC LIMIT 10");
					rs = pst.executeQuery();
					
					while (rs.next()) {
						// Each template placeholder is replaced with a value, and place counts up
						// from 1 in the order the rows arrive.
						list.add(Utils.fixColors(Lang.msgTopKdrResult.replace("$place", String.valueOf(place)).replace("$gang", rs.getString("name")).replace("$kills", rs.getString("kills")).replace("$deaths", rs.getString("deaths")).replace("$kdr", rs.getString("kdr"))));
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void topTenGangsFights(final Callback<List<String>> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
				PreparedStatement pst = null;
				ResultSet rs = null;
				List<String> list = new ArrayList<String>();
				
				int place = 1;

				try {
					pst = getConnection().prepareStatement("SELECT name, won, lost, won/(CASE WHEN(lost = 0) THEN 1 ELSE lost END) AS wlr FROM " + gangsTable + " ORDER BY wlr DESC LIMIT 10");
					rs = pst.executeQuery();
					
					while (rs.next()) {
						list.add(Utils.fixColors(Lang.msgTopFightsResult.replace("$place", String.valueOf(place)).replace("$gang", rs.getString("name")).replace("$won", rs.getString("won")).replace("$lost", rs.getString("lost")).replace("$wlr", rs.getString("wlr"))));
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void registerKill(UUID id) {
		// The UUID overloads update player counters, while the Gang overloads below update the
		// gang's own counters in the gangs table.
		queue.addToQueue("UPDATE " + playersTable + " SET kills=kills+1 WHERE uuid='" + id.toString() + "'");
	}

	@Override
	public void registerDeath(UUID id) {
		queue.addToQueue("UPDATE " + playersTable + " SET deaths=deaths+1 WHERE uuid='" + id.toString() + "'");
	}

	@Override
	public void registerWon(Gang g) {
		// Each fight result is an in-SQL increment keyed by the gang id.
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

	@Override
	public void getPlayersUUID(final String playerName, final Gang g, final Callback<UUID> callback) {
		executor.submit(new Runnable() {
			public void run() {
				// @formatter:off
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
					} catch (SQLException ex) { }
				}
				// @formatter:on
			}
		});
	}

	@Override
	public void updatePlayersName(Player p) {
		// Keeps the stored name in step with the player's current name, which the name-based
		// lookups in updatePlayerRankInGang and getPlayersUUID depend on.
		queue.addToQueue("UPDATE " + playersTable + " SET name='" + p.getName().replace("'", "''") + "' WHERE uuid='" + p.getUniqueId().toString() + "'");
	}
}
