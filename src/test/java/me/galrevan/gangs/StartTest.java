package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class StartTest extends ServerTest {

	@Test
	void enablesWithItsFilesAndAnswersGang() {
		assertTrue(server.getPlugin().isEnabled());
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
		start(false, false);
		assertFalse(server.getPlugin().isEnabled());
		StandInPlayer bob = server.join("Bob");
		cmd(bob, "/gang");
		awaitMessage(bob, "Unknown command.");
	}
}
