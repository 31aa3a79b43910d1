/*
 * Supplies translated UI text from JSON files kept in a quickcoordchat/lang folder under the
 * config directory. initialize creates the folder, copies each bundled default file not yet
 * present, loads en_us as a fallback table and builds the active table for the game's language.
 * text triggers initialize on first use and rebuilds the active table whenever the game's language
 * code differs from the one last loaded. Lookups try the active table, then English, then the
 * caller's fallback.
 */
package com.dorrelor.quickcoordchat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class QuickCoordChatLang {
	private static final Gson GSON = new Gson();
	/**
	 * The TypeToken keeps the generic type so Gson returns a Map of String to String.
	 */
	private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();

	/**
	 * 21副言語ファイル
	 */
	private static final List<String> SUPPORTED_LANGS = List.of(
			"en_us",
			"ja_jp",
			"ko_kr",
			"zh_cn",
			"zh_tw",
			"fr_fr",
			"de_de",
			"es_es",
			"pt_br",
			"ru_ru",
			"it_it",
			"nl_nl",
			"pl_pl",
			"tr_tr",
			"uk_ua",
			"cs_cz",
			"hu_hu",
			"ro_ro",
			"sv_se",
			"th_th",
			"vi_vn",
			"id_id"
	);

	private static final Path LANG_DIR = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("quickcoordchat")
			.resolve("lang");

	private static final Map<String, String> fallbackEnglish = new HashMap<>();
	/**
	 * Starts as a copy of English overlaid with the locale's file, so keys missing from a
	 * translation still resolve.
	 */
	private static final Map<String, String> active = new HashMap<>();

	private static boolean initialized = false;
	private static String loadedLocale = "en_us";

	private QuickCoordChatLang() {
	}

	/**
	 * If anything throws, active receives whatever English was loaded so far, possibly nothing.
	 * initialized is still set, so the failure is not retried on every lookup.
	 */
	public static void initialize() {
		if (initialized) {
			return;
		}

		try {
			Files.createDirectories(LANG_DIR);

			for (String code : SUPPORTED_LANGS) {
				copyDefaultLangIfMissing(code);
			}

			fallbackEnglish.clear();
			fallbackEnglish.putAll(readLangFile("en_us"));

			reloadActive();

			initialized = true;
		} catch (Exception e) {
			System.err.println("[QuickCoordChat] Failed to initialize language files");
			e.printStackTrace();

			active.clear();
			active.putAll(fallbackEnglish);
			initialized = true;
		}
	}

	public static Path getLangDir() {
		return LANG_DIR;
	}

	public static String text(String key) {
		return text(key, key);
	}

	/**
	 * Example: a key absent from both tables makes text(key) return the key itself.
	 */
	public static String text(String key, String fallback) {
		ensureLocaleLoaded();

		String value = active.get(key);

		if (value != null) {
			return value;
		}

		value = fallbackEnglish.get(key);

		return value != null ? value : fallback;
	}

	public static Component component(String key) {
		return Component.literal(text(key));
	}

	/**
	 * Codes are only lower-cased, so an unsupported code still loads; readLangFile then finds
	 * nothing and the active table stays English.
	 */
	public static String currentLocale() {
		Minecraft mc = Minecraft.getInstance();

		if (mc != null && mc.options != null && mc.options.languageCode != null && !mc.options.languageCode.isBlank()) {
			return normalize(mc.options.languageCode);
		}

		return "en_us";
	}

	public static boolean isSupported(String locale) {
		return SUPPORTED_LANGS.contains(normalize(locale));
	}

	private static void ensureLocaleLoaded() {
		if (!initialized) {
			// Returning here is enough, since initialize already loaded the current locale.
			initialize();
			return;
		}

		String current = currentLocale();

		if (!current.equals(loadedLocale)) {
			reloadActive();
		}
	}

	private static void reloadActive() {
		String locale = currentLocale();

		loadedLocale = locale;
		active.clear();
		active.putAll(fallbackEnglish);

		// English needs no overlay because active already holds it.
		if (!"en_us".equals(locale)) {
			active.putAll(readLangFile(locale));
		}
	}

	private static void copyDefaultLangIfMissing(String locale) throws IOException {
		Path target = LANG_DIR.resolve(locale + ".json");

		// Existing files are never overwritten, so user edits persist; a locale with no bundled
		// resource is skipped.
		if (Files.exists(target)) {
			return;
		}

		try (InputStream in = QuickCoordChatLang.class.getClassLoader()
				.getResourceAsStream("quickcoordchat-default-lang/" + locale + ".json")) {
			if (in == null) {
				return;
			}

			Files.copy(in, target);
		}
	}

	/**
	 * The file on disk wins; if it is absent or fails to read, the bundled copy is tried, and if
	 * that is missing or broken the result is an empty immutable map. Gson returns null for an
	 * empty file, which also becomes an empty map.
	 */
	private static Map<String, String> readLangFile(String locale) {
		String normalized = normalize(locale);
		Path file = LANG_DIR.resolve(normalized + ".json");

		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				Map<String, String> map = GSON.fromJson(reader, MAP_TYPE);
				return map == null ? Map.of() : map;
			} catch (Exception e) {
				System.err.println("[QuickCoordChat] Failed to read lang file: " + file);
				e.printStackTrace();
			}
		}

		try (InputStream in = QuickCoordChatLang.class.getClassLoader()
				.getResourceAsStream("quickcoordchat-default-lang/" + normalized + ".json")) {
			if (in == null) {
				return Map.of();
			}

			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				Map<String, String> map = GSON.fromJson(reader, MAP_TYPE);
				return map == null ? Map.of() : map;
			}
		} catch (Exception e) {
			System.err.println("[QuickCoordChat] Failed to read bundled lang: " + normalized);
			e.printStackTrace();
			return Map.of();
		}
	}

	private static String normalize(String locale) {
		if (locale == null || locale.isBlank()) {
			return "en_us";
		}

		return locale.toLowerCase(Locale.ROOT);
	}
}
