package com.dorrelor.quickcoordchat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Saves QuickCoordChatState to config/quickcoordchat/config.json and loads it back.
 */
public final class QuickCoordChatConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private static final Path CONFIG_FILE = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("quickcoordchat")
			.resolve("config.json");

	private static boolean loaded = false;
	/**
	 * True while the settings are the defaults applied at start (no file was there, and nothing
	 * was saved since).
	 */
	private static boolean bootDefaults = false;

	private QuickCoordChatConfigManager() {
	}

	/**
	 * A missing file keeps the defaults and is not written yet. Values that are missing or name
	 * nothing keep their defaults.
	 */
	public static void load() {
		loaded = false;
		QuickCoordChatState.applyLocalizedDefaults();
		bootDefaults = !Files.exists(CONFIG_FILE);

		if (!bootDefaults) {
			try (Reader reader = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
				JsonObject root = GSON.fromJson(reader, JsonObject.class);

				if (root != null) {
					apply(root);
				}
			} catch (Exception e) {
				System.err.println("[QuickCoordChat] Failed to read config: " + CONFIG_FILE);
				e.printStackTrace();
				QuickCoordChatState.applyLocalizedDefaults();
			}
		}

		loaded = true;
	}

	private static void apply(JsonObject root) {
		for (MessageAction action : MessageAction.values()) {
			JsonObject entry = root.getAsJsonObject(action.getConfigKey());

			if (entry == null) {
				continue;
			}

			if (entry.has("enabled")) {
				QuickCoordChatState.setEnabledInternal(action, entry.get("enabled").getAsBoolean());
			}

			if (entry.has("key")) {
				QuickCoordChatInputBinding fallback = QuickCoordChatInputBinding.fromLegacyKeyCode(action.getDefaultKeyCode());
				QuickCoordChatState.setBindingInternal(action, QuickCoordChatInputBinding.parse(entry.get("key").getAsString(), fallback));
			}

			if (entry.has("message")) {
				QuickCoordChatState.setMessageInternal(action, entry.get("message").getAsString());
			}
		}

		JsonObject death = root.getAsJsonObject("death");

		if (death == null) {
			return;
		}

		if (death.has("enabled")) {
			QuickCoordChatState.setDeathLocationEnabledInternal(death.get("enabled").getAsBoolean());
		}

		QuickCoordChatState.setDeathSendModeInternal(enumValue(DeathSendMode.class, death, "mode"));
		QuickCoordChatState.setDeathSendTimingInternal(enumValue(DeathSendTiming.class, death, "timing"));

		if (death.has("message")) {
			QuickCoordChatState.setDeathMessageInternal(death.get("message").getAsString());
		}
	}

	/**
	 * Null when the entry is missing or names no value, so the setter uses its default.
	 */
	private static <E extends Enum<E>> E enumValue(Class<E> type, JsonObject object, String name) {
		try {
			return object.has(name) ? Enum.valueOf(type, object.get(name).getAsString()) : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static void save() {
		JsonObject root = new JsonObject();

		for (MessageAction action : MessageAction.values()) {
			JsonObject entry = new JsonObject();
			entry.addProperty("enabled", QuickCoordChatState.isEnabled(action));
			entry.addProperty("key", QuickCoordChatState.getBinding(action).toConfigString());
			entry.addProperty("message", QuickCoordChatState.getMessage(action));
			root.add(action.getConfigKey(), entry);
		}

		JsonObject death = new JsonObject();
		death.addProperty("enabled", QuickCoordChatState.isDeathLocationEnabled());
		death.addProperty("mode", QuickCoordChatState.getDeathSendMode().name());
		death.addProperty("timing", QuickCoordChatState.getDeathSendTiming().name());
		death.addProperty("message", QuickCoordChatState.getDeathMessage());
		root.add("death", death);

		try {
			Files.createDirectories(CONFIG_FILE.getParent());
			Files.writeString(CONFIG_FILE, GSON.toJson(root), StandardCharsets.UTF_8);
			bootDefaults = false;
		} catch (Exception e) {
			System.err.println("[QuickCoordChat] Failed to save config: " + CONFIG_FILE);
			e.printStackTrace();
		}
	}

	/**
	 * Saves only once load() has finished, so the user's file is read before anything writes it.
	 */
	public static void saveAfterInit() {
		if (loaded) {
			save();
		}
	}

	/**
	 * The mod starts before the game has loaded its language, so boot defaults are English. While
	 * they are still in place, applies the defaults of the language active now and saves them.
	 */
	public static void refreshBootDefaultsForActiveLocale() {
		if (!bootDefaults) {
			return;
		}

		QuickCoordChatState.applyLocalizedDefaults();
		save();
	}
}
