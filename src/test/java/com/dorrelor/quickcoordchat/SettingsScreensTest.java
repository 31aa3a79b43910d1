/*
 * Drives the settings and death screens by widget index, typing and clicking, and checks
 * QuickCoordChatState and the open screen after each step. Each test starts from reset settings
 * with the settings screen open.
 */
package com.dorrelor.quickcoordchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Settings screen widgets: [0] death settings, then per action row i: [1+4i] message box,
 * [2+4i] toggle, [3+4i] key, [4+4i] reset; [25] reset all, [26] close. Death screen: [0] switch,
 * [1] mode, [2] timing, [3] message box, [4] back.
 */
class SettingsScreensTest {
	@BeforeAll
	static void start() throws Exception {
		TestGame.start();
	}

	@BeforeEach
	void openSettings() {
		QuickCoordChatState.resetAll();
		TestGame.run("modmenu");
	}

	@Test
	void settingsScreenEditsTogglesRebindsResetsAndSavesOnCloseOrEscape() throws Exception {
		// Box 5 is COME's message and button 2 HERE's toggle; the typed text is stored without
		// closing.
		TestGame.run("type 5 Over here", "click 2");
		assertFalse(QuickCoordChatState.isEnabled(MessageAction.HERE));
		assertEquals("Over here", QuickCoordChatState.getMessage(MessageAction.COME));

		// Button 3 starts HERE's rebind, and the next key pressed, Z, becomes its binding.
		TestGame.run("click 3");
		TestGame.press("z");
		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_Z), QuickCoordChatState.getBinding(MessageAction.HERE));

		// Escape during COME's rebind leaves it at H, and the x pressed after binds nothing.
		TestGame.run("click 7");
		TestGame.press("Escape");
		TestGame.press("x");
		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_H), QuickCoordChatState.getBinding(MessageAction.COME));

		// Button 8 resets COME's row, restoring "Come here!".
		TestGame.run("click 8");
		assertEquals("Come here!", QuickCoordChatState.getMessage(MessageAction.COME));

		// Reset all also drops the text just typed into HELP's box.
		TestGame.run("type 9 Edited", "click 25");
		assertTrue(QuickCoordChatState.isEnabled(MessageAction.HERE));
		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_G), QuickCoordChatState.getBinding(MessageAction.HERE));
		assertEquals("Help!", QuickCoordChatState.getMessage(MessageAction.HELP));

		// Close stores DANGER's typed text and leaves no screen open.
		TestGame.run("type 13 Watch out", "click 26");
		assertEquals("Watch out", QuickCoordChatState.getMessage(MessageAction.DANGER));
		assertNull(QuickCoordChatScreenCompat.getScreen());

		TestGame.run("modmenu", "type 17 Behind you");
		// Escape stores ENEMY's box too.
		TestGame.press("Escape");
		assertEquals("Behind you", QuickCoordChatState.getMessage(MessageAction.ENEMY));
		assertNull(QuickCoordChatScreenCompat.getScreen());
	}

	@Test
	void deathScreenEditsDeathSettingsAndGoesBack() {
		// HERE's box is left unsaved while the death screen opens.
		TestGame.run("type 1 Unsaved edit", "click 0");
		assertInstanceOf(QuickCoordChatDeathScreen.class, QuickCoordChatScreenCompat.getScreen());

		// Switch off, mode to CLIENT_ONLY, timing to INSTANT, message typed, then Back stores it.
		TestGame.run("click 0", "click 1", "click 2", "type 3 Down here", "click 4");
		assertFalse(QuickCoordChatState.isDeathLocationEnabled());
		assertEquals(DeathSendMode.CLIENT_ONLY, QuickCoordChatState.getDeathSendMode());
		assertEquals(DeathSendTiming.INSTANT, QuickCoordChatState.getDeathSendTiming());
		assertEquals("Down here", QuickCoordChatState.getDeathMessage());
		assertInstanceOf(QuickCoordChatSettingsScreen.class, QuickCoordChatScreenCompat.getScreen());
		// Back shows the same settings screen, still holding the unsaved edit.
		assertTrue(TestGame.run("screen").contains("  [1] box: Unsaved edit"));
	}
}
