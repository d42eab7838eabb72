/*
 * Checks the public API's gang lookups before and after a member leaves, and the two title
 * broadcast types for gang creation and disbanding.
 */
package me.galrevan.gangs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.galrevan.gangs.objects.Gang;

import standin.StandInPlayer;

class ApiTest extends ServerTest {

	@Test
	void apiAnswersForMembersAndFormerMembers() {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		Gang g = gang("Wolves", bob, ann);
		assertTrue(GangsPlusAPI.isInGang(ann));
		assertSame(g, GangsPlusAPI.getPlayersGang(ann));
		// After leaving, the lookups answer false and null rather than the former gang.
		cmd(ann, "/gang leave");
		assertFalse(GangsPlusAPI.isInGang(ann));
		assertNull(GangsPlusAPI.getPlayersGang(ann));
	}

	@Test
	void broadcastsGoOutAsTitleOrSubtitle() throws Exception {
		StandInPlayer bob = join("Bob");
		StandInPlayer ann = join("Ann");
		config("broadcastType: message", "broadcastType: title");
		gang("Wolves", bob);
		// With broadcastType title the notice fills the title and the subtitle is empty; with
		// subtitle it is the other way round.
		awaitMessage(ann, "(title) Gang Wolves has been created by Bob | (subtitle) ");
		config("broadcastType: title", "broadcastType: subtitle");
		cmd(bob, "/gang disband");
		awaitMessage(ann, "(title)  | (subtitle) Gang Wolves has been disbanded by Bob");
	}
}
