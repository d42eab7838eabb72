/*
 * Builds gang and player state through commands and fights, restarts the server on the same
 * folder, and checks what loads back. This shows which changes the plugin's write queue stores and
 * in what order they land.
 */
package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;

class PersistenceTest extends ServerTest {

	@Test
	void gangDataSurvivesARestart() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer cid = join("Cid");
		StandInPlayer eve = join("Eve");
		Gang g = gang("Wolves", bob, ann);
		gang("Hawks", eve);
		// A single promotion gives Ann rank 2.
		cmd(bob, "/gang promote Ann");
		cmd(bob, "/gang invite Cid");
		money(bob, 7000);
		// The bank receives 7000 and the level-up spends 5000, leaving the 2000 and level 2
		// checked after the restart.
		cmd(bob, "/gang deposit 7000");
		cmd(bob, "/gang levelup");
		cmd(bob, "/gang sethome base");
		awaitMessage(bob, "Home base has been created!");
		// With friendly fire on, the trace is: Eve kills Bob (death 1), Bob kills Eve (kill 1),
		// and Cid kills Bob (death 2). Cid is only invited, not a member.
		cmd(bob, "/gang friendlyfire");
		server.attack(eve, bob, 30);
		server.attack(bob, eve, 30);
		server.respawn(bob);
		server.attack(cid, bob, 30);
		assertEquals(2, g.getDeaths());

		restart();
		Gang h = loaded("Wolves");
		assertEquals(2, h.getPlayers().size());
		assertEquals(5, h.getPlayers().get(bob.getUniqueId()).getRank());
		assertEquals(2, h.getPlayers().get(ann.getUniqueId()).getRank());
		assertEquals("Bob", h.getLeadersName());
		assertTrue(h.getInvitations().contains(cid.getUniqueId()));
		assertTrue(h.hasHome("base"));
		assertEquals(2000, h.getBankMoney());
		assertEquals(2, h.getLevel());
		assertTrue(h.isFriendlyFire());
		assertEquals(1, h.getKills());
		assertEquals(2, h.getDeaths());
		// Bob joins again so his stored kills and deaths are loaded.
		StandInPlayer bob2 = join("Bob");
		assertEquals(1, plugin().playerManager.getPlayerData(bob2).getKills());
		assertEquals(2, plugin().playerManager.getPlayerData(bob2).getDeaths());
	}

	@Test
	void killsQueuedWhileTheQueueWritesAllLast() {
		StandInPlayer bob = join("Bob");
		StandInPlayer eve = join("Eve");
		for (int i = 0; i < 100; i++) {
			server.die(eve, bob);
			server.respawn(eve);
			sleep(10);
		}
		restart();
		assertEquals(100, plugin().playerManager.getPlayerData(join("Bob")).getKills());
	}

	@Test
	void leavingKickingAndFriendlyFireOffLast() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer cid = join("Cid");
		gang("Wolves", bob, ann, cid);
		// Friendly fire is switched on, settled, and switched off again, so the stored value must
		// be the last one, off. The leave and the kick must also persist.
		cmd(bob, "/gang friendlyfire");
		settle();
		cmd(bob, "/gang friendlyfire");
		cmd(ann, "/gang leave");
		cmd(bob, "/gang kick Cid");

		restart();
		Gang g = loaded("Wolves");
		assertEquals(1, g.getPlayers().size());
		assertFalse(g.isFriendlyFire());
		assertFalse(GangsPlusAPI.isInGang(join("Ann")));
	}
}
