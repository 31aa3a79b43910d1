/*
 * Holds real keys down in the game window while standing at 10.5 64 -2.5, and checks the chat
 * lines sent.
 */
package com.dorrelor.quickcoordchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KeyPressTest {
	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
		TestGame.run("pos 10.5 64 -2.5");
	}

	@Test
	void heldKeySendsItsMessageWithBlockCoordinatesOnce() throws Exception {
		// Held ten ticks, G sends once, with coordinates floored to 10 64 -3.
		assertEquals(List.of("chat: I'm here! 10 64 -3"), TestGame.press("g"));

		QuickCoordChatState.toggleEnabled(MessageAction.COME);
		assertEquals(List.of(), TestGame.press("h"));
	}

	@Test
	void openScreenSendsNothingAndEmptyMessageSendsCoordinatesAlone() throws Exception {
		TestGame.run("modmenu");
		// M sends nothing while the settings screen is open.
		assertEquals(List.of(), TestGame.press("m"));
		// Widget 26 closes the settings screen.
		TestGame.run("click 26");

		QuickCoordChatState.setMessage(MessageAction.LOOT, "  ");
		assertEquals(List.of("chat: 10 64 -3"), TestGame.press("m"));
	}
}
