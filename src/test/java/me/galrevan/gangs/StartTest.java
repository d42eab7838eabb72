package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

import me.galrevan.gangs.database.SQLiteDataManager;

import standin.StandInPlayer;

class StartTest extends ServerTest {

	@Test
	void enablesWithItsFilesAndAnswersGang() {
		assertTrue(server.getPlugin().isEnabled());
		// The default files and the sqlite database exist right after enabling.
		for (String f : new String[] {"config.yml", "lang.yml", "arenas.yml", "gangs.db"}) {
			assertTrue(new File(dataFolder(), f).isFile(), f);
		}
		StandInPlayer bob = join("Bob");
		cmd(bob, "/gang");
		awaitMessage(bob, "Correct usage: /gang create|");
	}

	@Test
	void disablesItselfWithoutEconomy() {
		server.stop();
		// Starting without an economy leaves the plugin disabled, so /gang is never registered and
		// the server reports "Unknown command."
		start(false, false);
		assertFalse(server.getPlugin().isEnabled());
		StandInPlayer bob = server.join("Bob");
		cmd(bob, "/gang");
		awaitMessage(bob, "Unknown command.");
	}

	@Test
	void disableClosesTheDatabaseConnection() throws Exception {
		// The SQLite manager's private connection is read by reflection, to check that stopping
		// the server closes it.
		Field conn = SQLiteDataManager.class.getDeclaredField("conn");
		conn.setAccessible(true);
		Connection c = (Connection) conn.get(plugin().dataManager);
		assertFalse(c.isClosed());
		server.stop();
		assertTrue(c.isClosed());
	}

	@Test
	void reloadReadsConfigAndLangAgain() throws Exception {
		StandInPlayer bob = join("Bob");
		money(bob, 5000);
		Path lang = new File(dataFolder(), "lang.yml").toPath();
		// A custom msgCreateCreated line is inserted under messages, and the create price is
		// raised from 1000 to 3000.
		Files.write(lang, new String(Files.readAllBytes(lang), "UTF-8")
				.replace("messages:\n", "messages:\n  msgCreateCreated: Reloaded text for $gang.\n").getBytes("UTF-8"));
		Path config = new File(dataFolder(), "config.yml").toPath();
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("create: 1000", "create: 3000").getBytes("UTF-8"));
		// A player without permission is refused, so the reload is run from the console.
		cmd(bob, "/gangadmin reload");
		awaitMessage(bob, "You don't have access to this command.");
		server.dispatchCommand(server.getConsoleSender(), "gangadmin reload");
		awaitMessage(server.getConsoleSender(), "Configuration reloaded.");
		cmd(bob, "/gang create Wolves");
		awaitMessage(bob, "Reloaded text for Wolves.");
		// The new price applies after the reload: 5000 - 3000 = 2000.
		assertEquals(2000, balance(bob));
	}
}
