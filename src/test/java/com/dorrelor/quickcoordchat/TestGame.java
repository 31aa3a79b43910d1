package com.dorrelor.quickcoordchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game with the mod as its launcher does (one game per test class: surefire
 * gives each class its own JVM), types lines, presses real keys in its window with xdotool, and
 * returns what the game printed meanwhile.
 */
final class TestGame {
	static final Path CONFIG = Path.of("config", "quickcoordchat");
	private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

	private TestGame() {
	}

	static void start() throws Exception {
		start(Map.of());
	}

	/** Starts on a clean config folder that holds only the given files. */
	static void start(Map<String, String> configFiles) throws Exception {
		if (Files.exists(CONFIG)) {
			try (Stream<Path> paths = Files.walk(CONFIG)) {
				for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
					Files.delete(path);
				}
			}
		}

		for (Map.Entry<String, String> file : configFiles.entrySet()) {
			write(file.getKey(), file.getValue());
		}

		System.setOut(new PrintStream(PRINTED, true, StandardCharsets.UTF_8));
		Main.start("en_us");
	}

	static void write(String configFile, String content) throws Exception {
		Path path = CONFIG.resolve(configFile);
		Files.createDirectories(path.getParent());
		Files.writeString(path, content, StandardCharsets.UTF_8);
	}

	/** Each typed line is followed by a tick. */
	static List<String> run(String... lines) {
		PRINTED.reset();

		for (String line : lines) {
			Main.handle(line);
			Main.tick();
		}

		return printed();
	}

	/** Holds the key down for ten ticks, then lets it go. */
	static List<String> press(String key) throws Exception {
		PRINTED.reset();
		xdotool("keydown", key);
		ticks(10);
		xdotool("keyup", key);
		ticks(5);
		return printed();
	}

	private static void xdotool(String action, String key) throws Exception {
		assertEquals(0, new ProcessBuilder("xdotool", action, key).inheritIO().start().waitFor());
	}

	private static void ticks(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(20);
			Main.tick();
		}
	}

	private static List<String> printed() {
		return PRINTED.toString(StandardCharsets.UTF_8).lines().toList();
	}
}
