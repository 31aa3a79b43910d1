/*
 * Checks that settings reach config.json and come back, on a game started once for the class with
 * one default message translated into Japanese. Each test begins in English with no file, so its
 * first load() starts from boot defaults.
 */
package com.dorrelor.quickcoordchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigManagerTest {
	@BeforeAll
	static void start() throws Exception {
		TestGame.start(Map.of("lang/ja_jp.json", "{\"message.quickcoordchat.here_default\": \"ここだよ！\"}"));
	}

	@BeforeEach
	void englishAndNoFile() throws Exception {
		TestGame.run("lang en_us");
		Files.deleteIfExists(TestGame.CONFIG.resolve("config.json"));
	}

	@Test
	void settingsSurviveARestart() {
		// Every setter below must save, since the next load() puts defaults back before reading
		// the file.
		QuickCoordChatConfigManager.load();
		QuickCoordChatState.setMessage(MessageAction.HERE, "On my way");
		QuickCoordChatState.toggleEnabled(MessageAction.COME);
		QuickCoordChatState.setBinding(MessageAction.HELP, QuickCoordChatInputBinding.mouse(3));
		QuickCoordChatState.setBinding(MessageAction.DANGER, QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_SEMICOLON));
		QuickCoordChatState.cycleDeathSendMode();

		QuickCoordChatConfigManager.load();

		assertEquals("On my way", QuickCoordChatState.getMessage(MessageAction.HERE));
		assertFalse(QuickCoordChatState.isEnabled(MessageAction.COME));
		assertEquals(QuickCoordChatInputBinding.mouse(3), QuickCoordChatState.getBinding(MessageAction.HELP));
		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_SEMICOLON), QuickCoordChatState.getBinding(MessageAction.DANGER));
		// One cycle from the default GLOBAL_CHAT gives CLIENT_ONLY.
		assertEquals(DeathSendMode.CLIENT_ONLY, QuickCoordChatState.getDeathSendMode());
	}

	@Test
	void handWrittenValuesAreReadAndWhatNamesNothingKeepsItsDefault() throws Exception {
		// 75 is read as GLFW key code K; "SNOW" names no key, so DANGER falls back to its default
		// K; " mouse_4 " is trimmed and counts buttons from 1, giving mouse 3; "LOUD" leaves the
		// mode at its default.
		TestGame.write("config.json", """
				{"here": {"key": "g"}, "come": {"key": " mouse_4 "}, "help": {"key": 75}, "danger": {"key": "SNOW"},
				 "death": {"mode": "LOUD", "timing": "INSTANT"}}""");
		QuickCoordChatConfigManager.load();

		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_G), QuickCoordChatState.getBinding(MessageAction.HERE));
		assertEquals(QuickCoordChatInputBinding.mouse(3), QuickCoordChatState.getBinding(MessageAction.COME));
		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_K), QuickCoordChatState.getBinding(MessageAction.HELP));
		assertEquals(QuickCoordChatInputBinding.keyboard(GLFW.GLFW_KEY_K), QuickCoordChatState.getBinding(MessageAction.DANGER));
		assertEquals(DeathSendMode.GLOBAL_CHAT, QuickCoordChatState.getDeathSendMode());
		assertEquals(DeathSendTiming.INSTANT, QuickCoordChatState.getDeathSendTiming());
		// HELP's entry has no message, so its default stays.
		assertEquals("Help!", QuickCoordChatState.getMessage(MessageAction.HELP));
	}

	@Test
	void brokenFileKeepsDefaults() throws Exception {
		QuickCoordChatState.setMessage(MessageAction.HERE, "Changed");
		// The file ends mid-string, so parsing fails and load() ends on the defaults, undoing
		// "Changed".
		TestGame.write("config.json", "{\"here\": {\"message\": \"Half");
		QuickCoordChatConfigManager.load();

		assertEquals("I'm here!", QuickCoordChatState.getMessage(MessageAction.HERE));
	}

	@Test
	void bootDefaultsFollowTheGameLanguageUntilSomethingIsSaved() {
		QuickCoordChatConfigManager.load();
		// Opening the settings in Japanese while nothing is saved swaps the English boot default
		// for the Japanese one.
		TestGame.run("lang ja_jp", "modmenu");
		assertEquals("ここだよ！", QuickCoordChatState.getMessage(MessageAction.HERE));

		QuickCoordChatState.setMessage(MessageAction.HERE, "Mine");
		// setMessage wrote the file, so this load leaves boot defaults and the switch back to
		// English keeps "Mine".
		QuickCoordChatConfigManager.load();
		TestGame.run("lang en_us", "modmenu");
		assertEquals("Mine", QuickCoordChatState.getMessage(MessageAction.HERE));
	}
}
