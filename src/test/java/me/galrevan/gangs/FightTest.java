/*
 * Plays whole gang fights through commands, moves, attacks, deaths and ticks on a test server. The
 * tests check who may challenge, accept and join, how the arena holds players before and during
 * the fight, when a fight is called off, and how stakes, winnings and win or loss counts come out.
 * Each test starts from two gangs of two with 2000 in each bank. Time moves only through
 * server.tick, at 20 ticks a second, so the 30 s start is 600 ticks, the 300 s fight 6000 and the
 * 15 s teleport 300.
 */
package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;

/**
 * Wolves (Bob, Ann) challenge Hawks (Eve, Fay); with Hawks accepting, Hawks are the arena's first
 * gang (spawn at x 105) and Wolves its second (spawn at x 125). Delays are the shipped ones: 30 s
 * to the start, 300 s of fight, 15 s to the teleport out.
 */
class FightTest extends ServerTest {

	/**
	 * Rebuilt before every test by gangs(), so no test sees another's state.
	 */
	private StandInPlayer bob, ann, eve, fay;
	private Gang wolves, hawks;

	@BeforeEach
	void gangs() {
		bob = join("Bob");
		ann = join("Ann");
		eve = join("Eve");
		fay = join("Fay");
		wolves = gang("Wolves", bob, ann);
		hawks = gang("Hawks", eve, fay);
		money(bob, 2000);
		money(eve, 2000);
		// Each bank holds 2000 afterwards, enough for a 500 stake but not for 5000.
		cmd(bob, "/gang deposit 2000");
		cmd(eve, "/gang deposit 2000");
	}

	private Arena arena() {
		return plugin().fightManager.fightArenas.get("Pit");
	}

	/** Challenged, accepted and joined by all four; the fight has not started yet. */
	private void allJoined() {
		// Two members from each gang, and 500 staked by each gang.
		cmd(bob, "/fight challenge 2 500 Hawks");
		cmd(eve, "/fight accept Wolves");
		for (StandInPlayer p : new StandInPlayer[] {bob, ann, eve, fay}) {
			cmd(p, "/fight join");
		}
	}

	@Test
	void challengeChecksRankBoundsMoneyMembersAndPendingChallenges() {
		// Each refusal trips one check in turn: rank, argument count, number parsing, members
		// outside 2 to 5, money outside 100 to 1000000, own gang, 5000 above the 2000 bank, and 3
		// members with only 2 online.
		cmd(ann, "/fight challenge 2 500 Hawks");
		awaitMessage(ann, "You don't have access to fight challenges.");
		cmd(bob, "/fight challenge 2 500");
		awaitMessage(bob, "Correct usage: /fight challenge <players> <money> <gang>");
		cmd(bob, "/fight challenge two 500 Hawks");
		awaitMessage(bob, "Invalid amount of members or money specified.");
		cmd(bob, "/fight challenge 6 500 Hawks");
		awaitMessage(bob, "members amount within range between 2 and 5");
		cmd(bob, "/fight challenge 2 50 Hawks");
		awaitMessage(bob, "money amount within range between 100.0 and 1000000.0");
		cmd(bob, "/fight challenge 2 500 Wolves");
		awaitMessage(bob, "You cannot fight your own gang.");
		cmd(bob, "/fight challenge 2 5000 Hawks");
		awaitMessage(bob, "There isn't enough money on your gang's account.");
		cmd(bob, "/fight challenge 3 500 Hawks");
		awaitMessage(bob, "There aren't enough online players from your gang");

		cmd(bob, "/fight challenge 2 500 Hawks");
		awaitMessage(fay, "Your gang has been challenged by Wolves for fight! Required members: 2, entry fee: 500.");
		awaitMessage(ann, "Your gang challenged Hawks for fight!");
		// A repeat challenge and a counter-challenge are both refused while one is pending.
		cmd(bob, "/fight challenge 2 500 Hawks");
		awaitMessage(bob, "This gang already has pending challenge from your gang.");
		cmd(eve, "/fight challenge 2 500 Wolves");
		awaitMessage(eve, "This gang already challenged yours, use /fight accept Wolves to accept.");
	}

	@Test
	void acceptTakesTheFreeArenaAndStartsTheCountdown() {
		StandInPlayer cid = join("Cid");
		StandInPlayer dan = join("Dan");
		gang("Crows", cid, dan);
		cmd(eve, "/fight accept Crows");
		awaitMessage(eve, "This gang hasn't challenged your gang.");
		cmd(bob, "/fight challenge 2 500 Hawks");
		cmd(bob, "/fight challenge 2 500 Crows");
		// Accept checks online players on both sides: first Wolves are short, then Hawks, and the
		// arena stays free each time.
		server.quit(ann);
		cmd(eve, "/fight accept Wolves");
		awaitMessage(eve, "There aren't enough online players from your gang to start the fight.");
		ann = join("Ann");
		server.quit(fay);
		cmd(eve, "/fight accept Wolves");
		assertFalse(arena().isUsed());
		fay = join("Fay");

		cmd(eve, "/fight accept Wolves");
		awaitMessage(fay, "Your gang will begin a fight against Wolves on Pit arena in 30 s. Required members amount: 2");
		awaitMessage(bob, "Your gang will begin a fight against Hawks on Pit arena in 30 s.");
		assertTrue(arena().isUsed());
		assertTrue(plugin().fightManager.isGangDuringFight(wolves));
		// Crows were challenged by Wolves too, but with Pit in use no empty arena is left.
		cmd(cid, "/fight accept Wolves");
		awaitMessage(cid, "There is no empty arena to begin the fight, please try again later.");
	}

	@Test
	void joinTeleportsToTheGangsSpawnUntilTheStart() {
		cmd(bob, "/fight join");
		awaitMessage(bob, "Your gang isn't currently fighting with any gang.");
		allJoined();
		assertEquals(125, bob.getLocation().getBlockX());
		assertEquals(105, eve.getLocation().getBlockX());
		awaitMessage(eve, "Fay (Hawks) joined the fight (players from Hawks: 2)");
		// getGang2Players is the Wolves side: Bob and Ann.
		assertEquals(2, arena().getGang2Players().size());
		// After 600 ticks the fight has begun, so a new member who joins the gang cannot enter.
		server.tick(600);
		StandInPlayer gil = join("Gil");
		cmd(bob, "/gang invite Gil");
		cmd(gil, "/gang join Wolves");
		cmd(gil, "/fight join");
		awaitMessage(gil, "You can join only fights that haven't started yet.");
	}

	@Test
	void leaveSendsThePlayerBackWhereItStood() {
		// Ann stood at x 7.5 before joining; leaving sends her back to that block through the
		// stored previous location.
		server.move(ann, 7.5, 64, 7.5);
		allJoined();
		cmd(ann, "/fight leave");
		awaitMessage(bob, "Ann (Wolves) left the fight arena");
		assertEquals(7, ann.getLocation().getBlockX());
		assertFalse(plugin().fightManager.isPlayerInsideArena(ann));
		cmd(ann, "/fight leave");
		awaitMessage(ann, "You can use this command only inside the fight arena.");
	}

	@Test
	void theFightBeginsAfterTheDelayWithPlayersFrozenThenKeptInside() {
		allJoined();
		// Before the start a move is refused and Bob stays on the spawn at x 125.
		server.move(bob, 127, 64, 115);
		awaitMessage(bob, "You can't move until the fight starts.");
		assertEquals(125, bob.getLocation().getBlockX());
		// 599 ticks are one short of the 600 that Arena.beginFight schedules from the 30 s delay;
		// the next tick starts the fight.
		server.tick(599);
		assertFalse(arena().isStarted());
		server.tick(1);
		awaitMessage(ann, "Fight between Hawks and Wolves has begun");
		awaitMessage(eve, "The fight has begun!");
		// The start takes each 500 stake from the bank: 2000 - 500 = 1500.
		assertEquals(1500, wolves.getBankMoney());
		assertEquals(1500, hawks.getBankMoney());
		server.move(bob, 127, 64, 115);
		assertEquals(127, bob.getLocation().getBlockX());
		// x 140 lies outside the arena corners, so the move is undone and Bob stays at x 127.
		server.move(bob, 140, 64, 115);
		awaitMessage(bob, "You can't leave the fight arena.");
		assertEquals(127, bob.getLocation().getBlockX());
	}

	@Test
	void theFightIsCalledOffForTooFewPlayersOrTooLittleMoney() {
		cmd(bob, "/fight challenge 2 500 Hawks");
		cmd(eve, "/fight accept Wolves");
		// Only one Wolves player is in when 2 are required. The cancel frees the arena, clears
		// gang1 and sends Bob back to x 0.
		cmd(bob, "/fight join");
		cmd(eve, "/fight join");
		cmd(fay, "/fight join");
		server.tick(600);
		awaitMessage(eve, "There were too few players from Wolves to begin the fight, fight has been cancelled.");
		assertFalse(arena().isUsed());
		assertNull(arena().getGang1());
		assertEquals(0, bob.getLocation().getBlockX());

		allJoined();
		// Withdrawing 1800 leaves Hawks 200, short of the 500 stake, so the start is cancelled and
		// Wolves keep their 2000.
		cmd(eve, "/gang withdraw 1800");
		server.tick(600);
		awaitMessage(bob, "Gang Hawks doesn't have enough money to pay the entry fee, fight has been cancelled.");
		assertEquals(2000, wolves.getBankMoney());
		assertFalse(arena().isUsed());
	}

	@Test
	void theLastGangStandingWinsThePotAndEveryoneIsSentBack() {
		server.move(bob, 5.5, 64, 5.5);
		allJoined();
		server.tick(600);
		// Eve's attack kills Bob; the respawn location stored on his death brings him back to x 5,
		// where he stood.
		server.attack(eve, bob, 30);
		awaitMessage(fay, "Bob (Wolves) has been eliminated! 1 players left from Wolves.");
		server.respawn(bob);
		assertEquals(5, bob.getLocation().getBlockX());
		// With Ann dead, Wolves have nobody inside, so Arena.finish pays Hawks the pot of 500 * 2
		// = 1000: 1500 + 1000 = 2500, while Wolves stay at 1500.
		server.die(ann, fay);
		awaitMessage(eve, "Your gang won fight against Wolves! 1000 has been added to gang's account.");
		awaitMessage(bob, "Your gang lost fight against Hawks.");
		awaitMessage(bob, "Hawks won fight against Wolves!");
		assertEquals(2500, hawks.getBankMoney());
		assertEquals(1500, wolves.getBankMoney());
		assertEquals(1, hawks.getWon());
		assertEquals(1, wolves.getLost());
		awaitMessage(eve, "You will be teleported out of the arena in 15 s.");
		// 300 ticks are the 15 s before everybody is sent back and the arena is freed.
		server.tick(300);
		assertEquals(0, eve.getLocation().getBlockX());
		assertFalse(arena().isUsed());

		// After a restart, the loaded gangs show the win, the loss and the bank stored during the
		// fight.
		restart();
		assertEquals(1, loaded("Hawks").getWon());
		assertEquals(2500, loaded("Hawks").getBankMoney());
		assertEquals(1, loaded("Wolves").getLost());
	}

	@Test
	void withoutTheGangBankStakesArePrivateAndThePotIsShared() throws Exception {
		// Without the bank each stake comes from a player, and Bob's 300 is short of 500.
		config("gangBank: true", "gangBank: false");
		money(bob, 300);
		cmd(bob, "/fight challenge 2 500 Hawks");
		awaitMessage(bob, "You don't have enough money.");
		money(bob, 1000);
		money(eve, 1000);
		allJoined();
		awaitMessage(eve, "You paid 500$ deposit for the fight.");
		assertEquals(500, balance(bob));
		server.tick(600);
		server.die(bob, eve);
		server.die(ann, eve);
		// The pot of 1000 is split over the 2 Hawks players still inside, 500 each, so Eve is back
		// at 1000 and Fay ends with 500.
		awaitMessage(fay, "You won 500$ from the fight.");
		assertEquals(1000, balance(eve));
		assertEquals(500, balance(fay));
	}

	@Test
	void theTimeLimitEndsTheFightAndGivesTheStakesBack() {
		allJoined();
		server.tick(600);
		// 6000 ticks are the 300 s limit. With players left on both sides, each gang gets its 500
		// back (1500 + 500 = 2000) and no win or loss is counted.
		server.tick(6000);
		awaitMessage(bob, "Time's up, your fight has ended.");
		awaitMessage(ann, "Fight between Hawks and Wolves has ended.");
		assertEquals(2000, wolves.getBankMoney());
		assertEquals(2000, hawks.getBankMoney());
		assertEquals(0, wolves.getWon() + wolves.getLost());
		server.tick(300);
		assertFalse(arena().isUsed());
	}

	@Test
	void insideTheArenaCommandsAreLimitedDamageWaitsForTheStartAndQuittingLeaves() {
		allJoined();
		cmd(ann, "/gang home");
		awaitMessage(ann, "You can't use that command during gang fight.");
		// The command check ignores case, and /gang info stays allowed.
		cmd(bob, "/GANG Home base");
		awaitMessage(bob, "You can't use that command during gang fight.");
		cmd(ann, "/gang info");
		awaitMessage(ann, "Wolves profile");
		// Damage is refused before the start and allowed after it.
		assertFalse(server.attack(eve, ann, 5));
		server.tick(600);
		assertTrue(server.attack(eve, ann, 5));
		// Quitting takes Fay out as /fight leave would, leaving Hawks, the arena's first gang,
		// with Eve alone.
		server.quit(fay);
		awaitMessage(eve, "Fay (Hawks) left the fight arena");
		assertEquals(1, arena().getGang1Players().size());
	}
}
