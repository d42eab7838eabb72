package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;

/**
 * Runs the real plugin on the stand-in server in a fresh folder for each test. The plugin answers
 * database work from its own threads, so checks on it wait until they hold.
 */
public abstract class ServerTest {

	@TempDir
	protected Path dir;
	protected StandInServer server;

	@BeforeEach
	void startServer() {
		start(true, false);
	}

	@AfterEach
	void stopServer() {
		if (server != null) {
			settle();
			server.stop();
		}
	}

	protected void start(boolean economy, boolean crackShot) {
		server = new StandInServer(dir.toFile(), economy, crackShot);
		server.start();
	}

	/** Stops and starts again on the same folder, after the plugin's write queue has run. */
	protected void restart() {
		settle();
		server.stop();
		start(true, false);
	}

	protected File dataFolder() {
		return new File(dir.toFile(), "plugins/GangsPlus");
	}

	/** Replaces a line of config.yml in the data folder and reloads the plugin's settings. */
	protected void config(String from, String to) throws Exception {
		Path p = new File(dataFolder(), "config.yml").toPath();
		Files.write(p, new String(Files.readAllBytes(p), "UTF-8").replace(from, to).getBytes("UTF-8"));
		GangsPlugin.getInstance().reload();
	}

	/** A player who has joined and whose stored data the plugin has loaded. */
	protected StandInPlayer join(String name) {
		final StandInPlayer p = server.join(name);
		await(() -> GangsPlugin.getInstance().playerManager.getPlayerData(p) != null);
		return p;
	}

	protected void cmd(StandInPlayer p, String line) {
		server.chat(p, line);
	}

	protected GangsPlugin plugin() {
		return GangsPlugin.getInstance();
	}

	protected void money(StandInPlayer p, double amount) {
		server.getEconomy().setBalance(p, amount);
	}

	protected double balance(StandInPlayer p) {
		return server.getEconomy().getBalance(p);
	}

	/** A gang made through /gang create and /gang join, stored before it is returned. */
	protected Gang gang(String name, StandInPlayer leader, StandInPlayer... members) {
		money(leader, balance(leader) + 1000);
		cmd(leader, "/gang create " + name);
		final Gang g = plugin().gangManager.getGang(name);
		await(() -> g.getId() != -1);
		for (StandInPlayer m : members) {
			cmd(leader, "/gang invite " + m.getName());
			cmd(m, "/gang join " + name);
		}
		return g;
	}

	/** The gang of that name once the plugin has loaded it after a start. */
	protected Gang loaded(final String name) {
		await(() -> plugin().gangManager.getGang(name) != null);
		return plugin().gangManager.getGang(name);
	}

	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			sleep(20);
		}
	}

	/** Waits for a message holding the text and returns it. */
	protected static String awaitMessage(StandInSender p, String text) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			List<String> messages = p.getMessages();
			for (String m : messages) {
				m = m.replaceAll("\u00a7.", "");
				if (m.contains(text)) {
					return m;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail(p.getName() + " got no message with \"" + text + "\"; got " + messages);
			}
			sleep(20);
		}
	}

	/** Checks, after the plugin's threads had time, that no message holds the text. */
	protected static void assertNoMessage(StandInSender p, String text) {
		settle();
		for (String m : p.getMessages()) {
			if (m.replaceAll("\u00a7.", "").contains(text)) {
				fail(p.getName() + " got \"" + m + "\"");
			}
		}
	}

	/** Gives the plugin's database threads time for their queued writes. */
	protected static void settle() {
		sleep(800);
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
