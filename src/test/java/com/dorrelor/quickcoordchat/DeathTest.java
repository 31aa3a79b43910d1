/*
 * Plays deaths and respawns through typed game commands, from reset settings, and checks what is
 * sent and where.
 */
package com.dorrelor.quickcoordchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DeathTest {
	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
	}

	@BeforeEach
	void defaults() {
		QuickCoordChatState.resetAll();
	}

	@Test
	void respawnSendsDeathMessageWithDeathCoordinatesOnce() {
		// Moving after death changes nothing: respawn sends the death spot 5 70 -8, once.
		assertEquals(List.of(), TestGame.run("pos 5 70 -8", "die", "pos 9 9 9"));
		assertEquals(List.of("chat: I died here! 5 70 -8"), TestGame.run("respawn", "pos 1 2 3"));
	}

	@Test
	void timingModeAndSwitchDecideWhenAndWhereItGoes() {
		QuickCoordChatState.cycleDeathSendTiming();
		// One timing cycle gives INSTANT: death sends at once and respawn sends nothing.
		assertEquals(List.of("chat: I died here! 3 4 5"), TestGame.run("pos 3 4 5", "die"));
		assertEquals(List.of(), TestGame.run("respawn"));

		QuickCoordChatState.cycleDeathSendMode();
		QuickCoordChatState.setDeathMessage("");
		// With CLIENT_ONLY and an empty message, only the coordinates appear, on this client
		// alone.
		assertEquals(List.of("local: 0 64 0"), TestGame.run("die", "respawn"));

		QuickCoordChatState.toggleDeathLocationEnabled();
		assertEquals(List.of(), TestGame.run("die", "respawn"));
	}
}
