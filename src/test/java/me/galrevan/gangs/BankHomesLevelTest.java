/*
 * Drives bank, home, friendly fire, level up and top list commands as players in a two-member
 * gang, then asserts the messages, gang fields and balances that follow. The gang's creator holds
 * the rights these tests need, while the second member is refused until promoted. One test swaps
 * in an economy that refuses every transfer, and another registers a listener that cancels the
 * level up event.
 */
package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import me.galrevan.gangs.events.GangLevelUpEvent;
import me.galrevan.gangs.objects.Gang;

import standin.SimpleEconomy;
import standin.StandInPlayer;

class BankHomesLevelTest extends ServerTest {

	@Test
	void depositAndWithdrawMoveMoneyBetweenBankAndPlayer() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		money(bob, 3000);
		// A non-number, and then an amount above the 3000 balance, are refused before any money
		// moves.
		cmd(bob, "/gang deposit abc");
		awaitMessage(bob, "Invalid money amount specified.");
		cmd(bob, "/gang deposit 5000");
		awaitMessage(bob, "You don't have enough money.");
		cmd(bob, "/gang deposit 2000");
		awaitMessage(ann, "Bob deposited 2000$ into gang's bank account.");
		// 3000 - 2000 leaves Bob 1000 while the bank holds 2000.
		assertEquals(2000, g.getBankMoney());
		assertEquals(1000, balance(bob));

		cmd(ann, "/gang withdraw 10");
		awaitMessage(ann, "You don't have access to withdraw");
		// 2000.5 is just over the 2000 in the bank, so it is refused. Withdrawing 500 then leaves
		// 1500 in the bank and gives Bob 1000 + 500 = 1500.
		cmd(bob, "/gang withdraw 2000.5");
		awaitMessage(bob, "You can't withdraw more than there is on the account.");
		cmd(bob, "/gang withdraw 500");
		awaitMessage(bob, "You withdrawn 500$ from gang's account.");
		assertEquals(1500, g.getBankMoney());
		assertEquals(1500, balance(bob));

		// An economy that answers every withdrawal and deposit with failure; the bank must stay at
		// 1500 both ways.
		SimpleEconomy refusing = new SimpleEconomy() {
			public EconomyResponse withdrawPlayer(Player player, double amount) { return new EconomyResponse(false); }
			public EconomyResponse depositPlayer(Player player, double amount) { return new EconomyResponse(false); }
		};
		refusing.setBalance(bob, 1500);
		GangsPlugin.econ = refusing;
		cmd(bob, "/gang deposit 1000");
		assertEquals(1500, g.getBankMoney());
		cmd(bob, "/gang withdraw 1000");
		assertEquals(1500, g.getBankMoney());
	}

	@Test
	void homesNeedASafeSpotRespectTheLimitAndBannedWorlds() throws Exception {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		// Same x and z at two heights: y 70 is refused as unsafe and y 64 is accepted.
		server.move(bob, 10.5, 70, 10.5);
		cmd(bob, "/gang sethome base");
		awaitMessage(bob, "Home can be set only in a safe location.");
		server.move(bob, 10.5, 64, 10.5);
		cmd(bob, "/gang sethome base");
		awaitMessage(bob, "Home base has been created!");
		cmd(bob, "/gang sethome other");
		// One home is the limit at level 1, matching Gang.addHome's size check.
		awaitMessage(bob, "Homes limit reached. Current amount: 1, limit: 1");

		cmd(ann, "/gang home base");
		awaitMessage(ann, "You don't have access to gang's homes.");
		// One promotion gives Ann home access; the teleport lands on block x 10, from the 10.5
		// where the home was set.
		cmd(bob, "/gang promote Ann");
		cmd(ann, "/gang listhomes");
		awaitMessage(ann, "base, ");
		cmd(ann, "/gang home nowhere");
		awaitMessage(ann, "Home nowhere doesn't exist.");
		cmd(ann, "/gang home base");
		assertEquals(10, ann.getLocation().getBlockX());

		cmd(bob, "/gang delhome base");
		awaitMessage(bob, "Home deleted!");
		assertFalse(g.hasHome("base"));
		// Once the world list is changed from world_nether to world, sethome in Bob's world is
		// refused.
		config("- world_nether", "- world");
		cmd(bob, "/gang sethome base");
		awaitMessage(bob, "You can't create home in this world.");
	}

	@Test
	void friendlyFireToggleNeedsRankFour() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		cmd(ann, "/gang friendlyfire");
		awaitMessage(ann, "You don't have access to change friendly fire settings.");
		cmd(bob, "/gang friendlyfire");
		awaitMessage(ann, "Bob turned on friendly fire.");
		assertTrue(g.isFriendlyFire());
		cmd(bob, "/gang friendlyfire");
		awaitMessage(bob, "You turned off friendly fire.");
		assertFalse(g.isFriendlyFire());
	}

	@Test
	void levelUpPaysFromTheBankRunsRewardsAndStopsAtTheMaximum() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		cmd(ann, "/gang levelup");
		awaitMessage(ann, "You don't have access to gang's level.");
		cmd(bob, "/gang levelup");
		awaitMessage(bob, "Your gang needs 5000$ to level up.");
		money(bob, 15000);
		cmd(bob, "/gang deposit 15000");
		cmd(bob, "/gang levelup");
		awaitMessage(ann, "Wolves has been upgraded to level 2");
		awaitMessage(ann, "[CONSOLE] Ann of Wolves got the reward for level 2");
		awaitMessage(ann, "[CONSOLE] Bob of Wolves got the reward for level 2");
		assertEquals(10000, g.getBankMoney());
		cmd(bob, "/gang levelup");
		awaitMessage(bob, "upgraded to level 3");
		assertEquals(0, g.getBankMoney());
		cmd(bob, "/gang levelup");
		awaitMessage(bob, "Your gang reached maximal available level");
		assertEquals(3, g.getLevel());
	}

	@Test
	void levelUpWithoutTheBankPaysFromOwnMoney() throws Exception {
		StandInPlayer bob = join("Bob");
		Gang g = gang("Wolves", bob);
		// With gangBank false the cost comes from the player: 4000 is short of 5000, and 6000
		// leaves 1000.
		config("gangBank: true", "gangBank: false");
		money(bob, 4000);
		cmd(bob, "/gang levelup");
		awaitMessage(bob, "You need 5000$ to level up the gang.");
		money(bob, 6000);
		cmd(bob, "/gang levelup");
		awaitMessage(bob, "upgraded to level 2");
		assertEquals(1000, balance(bob));
		assertEquals(2, g.getLevel());
	}

	/**
	 * Records the level the event reports and cancels the event; the test expects 2 for a level 1
	 * gang, so the event carries the level being reached.
	 */
	public static class CancelLevelUp implements Listener {
		int seen;

		@EventHandler
		public void onLevelUp(GangLevelUpEvent e) {
			seen = e.getCurrentLevel();
			e.setCancelled(true);
		}
	}

	@Test
	void aListenerCancelsTheLevelUp() {
		StandInPlayer bob = join("Bob");
		Gang g = gang("Wolves", bob);
		money(bob, 5000);
		cmd(bob, "/gang deposit 5000");
		CancelLevelUp listener = new CancelLevelUp();
		server.registerEvents(listener, server.getPlugin("Vault"));
		cmd(bob, "/gang levelup");
		assertEquals(2, listener.seen);
		assertEquals(1, g.getLevel());
		// A cancelled level up leaves both the level and the 5000 in the bank untouched.
		assertEquals(5000, g.getBankMoney());
	}

	@Test
	void topRanksGangsByKdrAndByFights() {
		StandInPlayer bob = join("Bob");
		StandInPlayer eve = join("Eve");
		gang("Wolves", bob);
		gang("Hawks", eve);
		// The attack gives Wolves one kill and Hawks one death.
		server.attack(bob, eve, 30);
		// With the permission taken away Bob is refused, while Eve keeps hers.
		bob.setPermission("gangsplus.gang.top", false);
		cmd(bob, "/gang top");
		awaitMessage(bob, "You don't have access to that command.");
		settle();
		cmd(eve, "/gang top");
		String kdr = awaitMessage(eve, "Top 10 gangs (KDR)");
		// By Gang.getKdr, Wolves at 1 / 1 = 1.0 rank above Hawks at 0 / 1 = 0.0. The indexOf
		// comparison checks that order in the whole list, and the list doubles as the failure
		// message.
		assertTrue(kdr.indexOf("1. Wolves (kills: 1, deaths: 0") < kdr.indexOf("2. Hawks (kills: 0, deaths: 1"), kdr);
		awaitMessage(eve, "Top 10 gangs (WLR)");
	}
}
