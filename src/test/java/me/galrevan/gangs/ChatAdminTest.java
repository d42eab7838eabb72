/*
 * Checks the gang tag in public chat, gang chat by command and by mode, spying on gang chat, and
 * admin disbanding, by sending lines and commands as players or the console.
 */
package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ChatAdminTest extends ServerTest {

	@Test
	void chatFormatGetsTheGangName() {
		StandInPlayer bob = join("Bob");
		StandInPlayer cid = join("Cid");
		gang("Wolves", bob);
		// Lines without a slash are plain chat: a Wolves member's line carries the tag, a gangless
		// player's does not, and the raw placeholder never shows.
		cmd(bob, "hello");
		awaitMessage(cid, "[Wolves]<Bob> hello");
		cmd(cid, "hi");
		awaitMessage(bob, "<Cid> hi");
		assertNoMessage(bob, "{GANG}");
	}

	@Test
	void gangChatSendsToTheGangAndItsModeKeepsNormalChatInside() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		StandInPlayer cid = join("Cid");
		gang("Wolves", bob, ann);
		cmd(cid, "/gangchat hi");
		awaitMessage(cid, "You have to be in a gang to use that command.");
		cmd(bob, "/gangchat secret plan");
		// Gang chat lines read gang, rank name, sender and text; the creator shows as Leader.
		awaitMessage(ann, "[Wolves] Leader Bob: secret plan");
		cmd(ann, "/gangchat");
		awaitMessage(ann, "Chatting on gang chat from now.");
		cmd(ann, "only us");
		awaitMessage(bob, "[Wolves] Noob Ann: only us");
		// A second /gangchat turns the mode off, so the next line is public and no gang line
		// reaches Cid.
		cmd(ann, "/gangchat");
		cmd(ann, "everyone");
		awaitMessage(cid, "<Ann> everyone");
		assertNoMessage(cid, "only us");
		assertNoMessage(cid, "secret plan");
	}

	@Test
	void spiesSeeEveryGangsChat() {
		StandInPlayer bob = join("Bob");
		StandInPlayer dan = join("Dan");
		StandInPlayer eve = join("Eve");
		gang("Wolves", bob);
		cmd(dan, "/gangadmin spy");
		awaitMessage(dan, "You don't have access to this command.");
		dan.setOp(true);
		// An op turns spying on for another player; the console turns it off again and is named
		// Server.
		cmd(dan, "/gangadmin spy Eve");
		awaitMessage(eve, "Your gang chat spy has been enabled by Dan.");
		cmd(bob, "/gangchat first");
		awaitMessage(eve, "[Wolves] Leader Bob: first");
		server.dispatchCommand(server.getConsoleSender(), "gangadmin spy Eve");
		awaitMessage(eve, "Your gang chat spy has been disabled by Server.");
		cmd(bob, "/gangchat second");
		assertNoMessage(eve, "second");
	}

	@Test
	void adminDisbandsAnyGang() {
		StandInPlayer bob = join("Bob");
		StandInPlayer op = join("Op");
		gang("Wolves", bob);
		cmd(bob, "/gangadmin");
		awaitMessage(bob, "You don't have access to this command.");
		cmd(bob, "/gangadmin disband Wolves");
		awaitMessage(bob, "You don't have access to this command.");
		op.setOp(true);
		cmd(op, "/gangadmin");
		awaitMessage(op, "Correct usage: /gangadmin disband|reload|spy");
		cmd(op, "/gangadmin disband Nope");
		awaitMessage(op, "Invalid gang name specified.");
		cmd(op, "/gangadmin disband Wolves");
		awaitMessage(bob, "Gang Wolves has been disbanded by an administrator (Op)");
		// The disbanded gang's lookup by name gives null.
		assertNull(plugin().gangManager.getGang("Wolves"));
	}
}
