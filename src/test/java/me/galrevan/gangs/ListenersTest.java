package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;

class ListenersTest extends ServerTest {

	@Test
	void friendlyFireCancelsHitsAndArrowsInsideAGang() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer eve = join("Eve");
		gang("Wolves", bob, ann);
		// Bob and Ann share a gang, so both melee hits and arrows between them are cancelled while
		// friend-less Eve's hit lands. Toggling friendly fire lets both kinds of hit through.
		assertFalse(server.attack(bob, ann, 1));
		assertFalse(server.shoot(bob, ann, 1));
		assertTrue(server.attack(eve, ann, 1));
		cmd(bob, "/gang friendlyfire");
		assertTrue(server.attack(bob, ann, 1));
		assertTrue(server.shoot(bob, ann, 1));
	}

	@Test
	void weaponDamageFollowsFriendlyFireWithTheWeaponPlugin() {
		// The server restarts with the weapon plugin present, so weapon damage goes through the
		// same friendly-fire rule.
		server.stop();
		start(true, true);
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer eve = join("Eve");
		gang("Wolves", bob, ann);
		assertFalse(server.crackShot(bob, ann, 1));
		assertTrue(server.crackShot(eve, ann, 1));
	}

	@Test
	void killsGoToTheLastDamagerAndOtherDamageClearsIt() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer eve = join("Eve");
		Gang wolves = gang("Wolves", bob);
		Gang hawks = gang("Hawks", eve);
		// Eve dies with no killer given, yet Bob, her last damager, gets the kill. Wolves count
		// the kill and Hawks count the death.
		server.attack(bob, eve, 5);
		server.die(eve, null);
		assertEquals(1, plugin().playerManager.getPlayerData(bob).getKills());
		assertEquals(1, wolves.getKills());
		assertEquals(1, hawks.getDeaths());

		server.respawn(eve);
		server.attack(bob, eve, 5);
		// The fall damage after Bob's hit clears him as the last damager. The death still counts
		// for Eve, who reaches 2 deaths, but Bob's kills stay at 1.
		server.damage(eve, DamageCause.FALL, 15);
		assertEquals(1, plugin().playerManager.getPlayerData(bob).getKills());
		assertEquals(2, plugin().playerManager.getPlayerData(eve).getDeaths());

		server.respawn(eve);
		// A killer named directly gets the kill even without a gang.
		server.die(eve, ann);
		assertEquals(1, plugin().playerManager.getPlayerData(ann).getKills());
	}

	@Test
	void joinRegistersRefreshesAChangedNameAndQuitDropsTheData() {
		StandInPlayer bob = join("Bob");
		Gang g = gang("Wolves", bob);
		// Quitting drops the player's data. Rejoining with the same UUID under a new name updates
		// the leader's name, and the restart shows that the new name was stored.
		server.quit(bob);
		assertNull(plugin().playerManager.getPlayerData(bob));
		StandInPlayer robert = server.join("Robert", bob.getUniqueId());
		await(() -> plugin().playerManager.getPlayerData(robert) != null);
		assertEquals("Robert", g.getLeadersName());
		restart();
		assertEquals("Robert", loaded("Wolves").getLeadersName());
	}
}
