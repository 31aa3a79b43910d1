/*
 * Starts the game with an English file copied from the bundled one with one text changed and a
 * Japanese file of two keys, then reads the settings screen in both languages.
 */
package com.dorrelor.quickcoordchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LangTest {
	@Test
	void textsFollowTheGameLanguageWithEnglishForMissingKeys() throws Exception {
		String bundled;
		try (InputStream in = LangTest.class.getResourceAsStream("/quickcoordchat-default-lang/en_us.json")) {
			bundled = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		TestGame.start(Map.of(
				"lang/en_us.json", bundled.replace("\"Reset All\"", "\"Reset Everything\""),
				"lang/ja_jp.json", "{\"screen.quickcoordchat.close\": \"閉じる\", \"message.quickcoordchat.here_default\": \"ここだよ！\"}"));

		List<String> english = TestGame.run("modmenu", "screen");
		assertTrue(english.contains("  [25] button: Reset Everything"));
		// No widget shows a raw translation key.
		assertTrue(english.stream().noneMatch(line -> line.contains("quickcoordchat.")), english.toString());

		List<String> japanese = TestGame.run("lang ja_jp", "screen");
		assertTrue(japanese.contains("  [26] button: 閉じる"));
		// Japanese lacks this key, so the English text is shown.
		assertTrue(japanese.contains("  [0] button: Death Settings"));
		// Reading the key directly also gives the Japanese text.
		assertEquals("ここだよ！", QuickCoordChatLang.text(MessageAction.HERE.getDefaultMessageKey(), "?"));
	}
}
