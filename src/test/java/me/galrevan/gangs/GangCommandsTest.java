package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;

class GangCommandsTest extends ServerTest {

	@Test
	void createChargesBroadcastsAndRefusesBadNames() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		// 500 is below the 1000 the create command costs, so this first attempt is refused.
		money(bob, 500);
		cmd(bob, "/gang create Wolves");
		awaitMessage(bob, "You need 1000$ to create a gang.");
		money(bob, 1500);
		// With 1500 in hand, each of the next four names fails a different rule: "ab" has two
		// characters, "Bad$x" has a banned character, a space splits "Two Words", and "TheAdmins"
		// is refused outright.
		cmd(bob, "/gang create ab");
		awaitMessage(bob, "it should contain 3-10 characters");
		cmd(bob, "/gang create Bad$x");
		awaitMessage(bob, "contains banned characters");
		cmd(bob, "/gang create Two Words");
		awaitMessage(bob, "cannot contain spaces");
		cmd(bob, "/gang create TheAdmins");
		awaitMessage(bob, "You can't create gang with that name.");
		// None of the refused attempts charged Bob, because his balance is still 1500.
		assertEquals(1500, balance(bob));

		cmd(bob, "/gang create Wolves");
		awaitMessage(bob, "You successfully created Wolves.");
		awaitMessage(ann, "Gang Wolves has been created by Bob");
		// A successful create takes the 1000 fee, so 1500 - 1000 = 500 is left.
		assertEquals(500, balance(bob));
		// The creator starts at rank 5, which the promote test shows is the leader's rank.
		assertEquals(5, plugin().gangManager.getGang("Wolves").getPlayers().get(bob.getUniqueId()).getRank());

		money(ann, 2000);
		// Lower-case "wolves" is refused as taken, so the name check ignores case.
		cmd(ann, "/gang create wolves");
		awaitMessage(ann, "There is already a gang with that name!");
	}

	@Test
	void inviteUninviteAndJoinWithTheMemberCap() throws Exception {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer cid = join("Cid");
		StandInPlayer dan = join("Dan");
		Gang g = gang("Wolves", bob);
		// Nobody has never joined this server, so the invite counts the player as offline.
		cmd(bob, "/gang invite Nobody");
		awaitMessage(bob, "You can't invite offline players.");
		cmd(bob, "/gang invite Ann");
		awaitMessage(ann, "You have been invited to Wolves by Bob.");
		cmd(bob, "/gang invite Ann");
		awaitMessage(bob, "Ann is already invited to your gang.");
		// Uninviting removes the invitation itself, so Ann's join right after is refused.
		cmd(bob, "/gang uninvite Ann");
		awaitMessage(ann, "Your invitation to Wolves has been cancelled by Bob.");
		cmd(ann, "/gang join Wolves");
		awaitMessage(ann, "You aren't invited to this gang.");

		cmd(bob, "/gang invite Ann");
		// Accept works like join, and the new member enters at rank 1.
		cmd(ann, "/gang accept Wolves");
		awaitMessage(bob, "Ann joined Wolves");
		assertEquals(1, g.getPlayers().get(ann.getUniqueId()).getRank());
		// Rank 1 has no right to invite.
		cmd(ann, "/gang invite Cid");
		awaitMessage(ann, "You don't have access to players invitations.");

		cmd(bob, "/gang invite Cid");
		// The two config edits switch off the per-gang limit and set the default cap to 2. Bob and
		// Ann already fill the gang, so Cid's earlier invite no longer lets him in.
		config("useCustomMaxMembers: true", "useCustomMaxMembers: false");
		config("defaultMaxMembers: 5", "defaultMaxMembers: 2");
		cmd(cid, "/gang join Wolves");
		awaitMessage(cid, "This gang reached it's maximal size of members.");
		cmd(bob, "/gang invite Dan");
		awaitMessage(bob, "You can't invite any more players as your gang is full.");
		assertEquals(2, g.getPlayers().size());
	}

	@Test
	void leaveIsRefusedToTheLeader() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		// The leader cannot leave while holding the lead, but a plain member can.
		cmd(bob, "/gang leave");
		awaitMessage(bob, "You have to promote somebody to leader");
		cmd(ann, "/gang leave");
		awaitMessage(ann, "You left Wolves!");
		awaitMessage(bob, "Ann has left Wolves");
		assertFalse(g.getPlayers().containsKey(ann.getUniqueId()));
		cmd(ann, "/gang leave");
		awaitMessage(ann, "You have to be in a gang to use that command.");
	}

	@Test
	void kickOnlineOfflineByNameAndByUuid() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer cid = join("Cid");
		StandInPlayer dan = join("Dan");
		StandInPlayer eve = join("Eve");
		Gang g = gang("Wolves", bob, ann, cid, dan);
		// Ann holds rank 1, which cannot kick.
		cmd(ann, "/gang kick Cid");
		awaitMessage(ann, "You don't have access to kicking players!");
		cmd(bob, "/gang kick Bob");
		awaitMessage(bob, "You can't kick yourself!");
		cmd(bob, "/gang kick Eve");
		awaitMessage(bob, "Eve isn't part of your gang.");

		cmd(bob, "/gang kick Cid");
		awaitMessage(cid, "You have been kicked from Wolves by Bob.");
		// Ann and Dan go offline, and settle gives the plugin 800 ms to process the quits. The
		// next two kicks then cover an offline member named directly and one given only by UUID.
		server.quit(ann);
		server.quit(dan);
		settle();
		cmd(bob, "/gang kick Ann");
		awaitMessage(bob, "You kicked Ann from your gang.");
		cmd(bob, "/gang kick " + dan.getUniqueId());
		awaitMessage(bob, "You kicked Dan from your gang.");
		// A name that was never seen on the server cannot be resolved, so the reply suggests a
		// UUID.
		cmd(bob, "/gang kick Nobody");
		awaitMessage(bob, "Player not found. You can try specifying UUID instead.");
		await(() -> g.getPlayers().size() == 1);
		// Kicking by "Bo", a prefix of the leader's own name, still leaves him in the gang.
		cmd(bob, "/gang kick Bo");
		assertTrue(g.getPlayers().containsKey(bob.getUniqueId()));
	}

	@Test
	void promoteHandsOverTheLeadAndDemoteStopsAtItsBounds() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		cmd(ann, "/gang promote Bob");
		awaitMessage(ann, "You don't have access");
		// Ann is at rank 1, the lowest rank, so demoting her is refused.
		cmd(bob, "/gang demote Ann");
		awaitMessage(bob, "You can't demote this player any more.");
		// Three promotions lift Ann from rank 1 to rank 4.
		for (int i = 0; i < 3; i++) {
			cmd(bob, "/gang promote Ann");
		}
		awaitMessage(ann, "You have been promoted to Veteran by Bob.");
		// Promoting Ann to rank 5, the leader's rank, swaps the two members: Ann becomes leader at
		// 5 and Bob drops to 4. Ann's demote then moves Bob to 3.
		cmd(bob, "/gang promote Ann");
		awaitMessage(bob, "You have been demoted from leader.");
		assertEquals(5, g.getPlayers().get(ann.getUniqueId()).getRank());
		assertEquals(4, g.getPlayers().get(bob.getUniqueId()).getRank());
		assertEquals("Ann", g.getLeadersName());
		cmd(ann, "/gang demote Bob");
		awaitMessage(bob, "You have been demoted to Officer by Ann.");
		assertEquals(3, g.getPlayers().get(bob.getUniqueId()).getRank());
	}

	@Test
	void disbandIsForTheLeader() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		gang("Wolves", bob, ann);
		// Only the leader may disband. A disband removes the gang from the manager and leaves its
		// former members with no gang.
		cmd(ann, "/gang disband");
		awaitMessage(ann, "Only gang's leader can disband it.");
		cmd(bob, "/gang disband");
		awaitMessage(ann, "Gang Wolves has been disbanded by Bob");
		awaitMessage(bob, "You successfully disbanded your gang.");
		assertNull(plugin().gangManager.getGang("Wolves"));
		assertFalse(GangsPlusAPI.isInGang(ann));
	}

	@Test
	void infoShowsTheOwnGangAndTheBankOnlyToWhomTheRulesAllow() {
		StandInPlayer bob = join("Bob");
		StandInPlayer cid = join("Cid");
		StandInPlayer op = join("Op");
		gang("Wolves", bob);
		// Cid has no gang, so a bare info command has nothing to show and prints the usage.
		cmd(cid, "/gang info");
		awaitMessage(cid, "Correct usage: /gang info <gang>");
		cmd(cid, "/gang info Nope");
		awaitMessage(cid, "Invalid gang name specified.");
		cmd(bob, "/gang info");
		String own = awaitMessage(bob, "Wolves profile");
		assertTrue(own.contains("Leader: Bob") && own.contains("Bank account: 0$"), own);
		// An outsider sees the profile without the bank line, while an operator sees it.
		cmd(cid, "/gang info Wolves");
		assertFalse(awaitMessage(cid, "Wolves profile").contains("Bank account"));
		op.setOp(true);
		cmd(op, "/gang info Wolves");
		assertTrue(awaitMessage(op, "Wolves profile").contains("Bank account"));
	}

	@Test
	void listPagesThroughTheGangs() throws Exception {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		cmd(bob, "/gang list");
		awaitMessage(bob, "There are no gangs.");
		gang("Wolves", bob);
		gang("Sharks", ann);
		// With one gang per page, page 2 shows only Sharks.
		config("gangsPerPage: 10", "gangsPerPage: 1");
		cmd(bob, "/gang list 2");
		String page = awaitMessage(bob, "Sharks, leader: Ann, level: 1, members: 1");
		assertFalse(page.contains("Wolves"));
		// Old messages are cleared so the next check cannot match the page-2 reply. The input "x"
		// is not a number, and the reply is a page holding Wolves without Sharks.
		bob.clearMessages();
		cmd(bob, "/gang list x");
		assertFalse(awaitMessage(bob, "Wolves, leader: Bob").contains("Sharks"));
	}

	@Test
	void helpListsLangHelpAndBareGangShowsUsage() {
		StandInPlayer bob = join("Bob");
		cmd(bob, "/gang help");
		String help = awaitMessage(bob, "/gang create <name> - create a gang");
		// The help text also includes the fight command lines.
		assertTrue(help.contains("/fight challenge <members> <money> <gang>"), help);
		// An unknown subcommand is answered with a pointer to /gang help.
		cmd(bob, "/gang nonsense");
		awaitMessage(bob, "/gang help");
	}
}
