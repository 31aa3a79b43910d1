/*
 * Gives each chat action a config key, from which its label and default-message translation keys
 * are built, plus an English default text and a default GLFW key.
 */
package com.dorrelor.quickcoordchat;

import org.lwjgl.glfw.GLFW;

/**
 * The message actions, one row each in the settings screen.
 */
public enum MessageAction {
	HERE("here", "I'm here!", GLFW.GLFW_KEY_G),
	COME("come", "Come here!", GLFW.GLFW_KEY_H),
	HELP("help", "Help!", GLFW.GLFW_KEY_J),
	DANGER("danger", "Danger here!", GLFW.GLFW_KEY_K),
	ENEMY("enemy", "Enemy here!", GLFW.GLFW_KEY_N),
	LOOT("loot", "Loot here!", GLFW.GLFW_KEY_M);

	private final String configKey;
	private final String fallbackDefaultText;
	private final int defaultKeyCode;

	MessageAction(String configKey, String fallbackDefaultText, int defaultKeyCode) {
		this.configKey = configKey;
		this.fallbackDefaultText = fallbackDefaultText;
		this.defaultKeyCode = defaultKeyCode;
	}

	/**
	 * Also names this action's object in config.json, so a renamed key leaves saved settings under
	 * the old name unread.
	 */
	public String getConfigKey() {
		return configKey;
	}

	public String getLabelTranslationKey() {
		return "label.quickcoordchat." + configKey;
	}

	public String getDefaultMessageKey() {
		// For HERE this gives "message.quickcoordchat.here_default".
		return "message.quickcoordchat." + configKey + "_default";
	}

	public String getFallbackDefaultText() {
		return fallbackDefaultText;
	}

	/**
	 * A GLFW key code, read as QuickCoordChatInputBinding.fromLegacyKeyCode reads it.
	 */
	public int getDefaultKeyCode() {
		return defaultKeyCode;
	}
}
