/*
 * Switches the plugin from sqlite to mysql by editing config.yml. It then stores a gang with two
 * members, bank money and a home, and checks that they load back after a restart and again under a
 * user limited to row changes.
 */
package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

import me.galrevan.gangs.database.MySQLDataManager;
import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;

/**
 * The mysql backend against the local MariaDB that .ci/run prepares: database gangs_test, user
 * gangs with the password gangs, and gangs_rows, which may change rows but not tables.
 */
class MySqlTest extends ServerTest {

	@Test
	void mysqlStoresAndLoadsTheGang() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/gangs_test", "gangs", "gangs")) {
			// Tables left by earlier runs are dropped so that the plugin starts against an empty
			// database.
			c.createStatement().executeUpdate("DROP TABLE IF EXISTS alliances, gangs, homes, invitations, players");
		}
		// The server is stopped before the backend lines are edited, so the next start reads them.
		server.stop();
		config("backend: sqlite", "backend: mysql");
		config("mySQLDatabase: gangs", "mySQLDatabase: gangs_test");
		config("mySQLPassword: ''", "mySQLPassword: gangs");
		start(true, false);
		assertTrue(plugin().dataManager instanceof MySQLDataManager);

		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		gang("Wolves", bob, ann);
		money(bob, 3000);
		cmd(bob, "/gang deposit 3000");
		cmd(bob, "/gang sethome base");
		awaitMessage(bob, "Home base has been created!");

		restart();
		Gang g = loaded("Wolves");
		assertEquals(2, g.getPlayers().size());
		assertEquals("Bob", g.getLeadersName());
		assertEquals(3000, g.getBankMoney());
		assertTrue(g.hasHome("base"));

		server.stop();
		// The gangs_rows user cannot change tables, so this start only succeeds if the plugin can
		// work with the tables the first run created.
		config("mySQLUser: gangs", "mySQLUser: gangs_rows");
		start(true, false);
		assertEquals(3000, loaded("Wolves").getBankMoney());
	}
}
