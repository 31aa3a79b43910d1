/*
 * Represents one chosen input (a keyboard key, a mouse button or nothing) as an immutable type and
 * code pair, and converts it between config text and live GLFW state. The static block fills
 * name-to-code and code-to-name maps. fromConfigString reads names through the first map, and
 * toConfigString writes them through keyCodeToName, which checks the second. Every factory ends in
 * keyboard, mouse or none, which turn negative or unknown codes into NONE, so callers only need
 * isNone.
 */
package com.dorrelor.quickcoordchat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class QuickCoordChatInputBinding {
	public enum BindingType {
		NONE,
		KEYBOARD,
		MOUSE
	}

	/**
	 * Filled only by registerKey, so both maps hold the same pairs; each code is registered once
	 * here, giving one name per code in the reverse map.
	 */
	private static final Map<String, Integer> NAMED_KEY_MAP = new HashMap<>();
	private static final Map<Integer, String> REVERSE_NAMED_KEY_MAP = new HashMap<>();

	static {
		// GLFW letter codes are consecutive, so 'C' maps to GLFW_KEY_A + 2; digits and F1 to F25
		// below use the same offset rule.
		for (char c = 'A'; c <= 'Z'; c++) {
			registerKey(String.valueOf(c), GLFW.GLFW_KEY_A + (c - 'A'));
		}

		for (char c = '0'; c <= '9'; c++) {
			registerKey(String.valueOf(c), GLFW.GLFW_KEY_0 + (c - '0'));
		}

		registerKey("SPACE", GLFW.GLFW_KEY_SPACE);
		registerKey("TAB", GLFW.GLFW_KEY_TAB);
		registerKey("ENTER", GLFW.GLFW_KEY_ENTER);
		registerKey("ESCAPE", GLFW.GLFW_KEY_ESCAPE);
		registerKey("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE);
		registerKey("LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT);
		registerKey("RIGHT_SHIFT", GLFW.GLFW_KEY_RIGHT_SHIFT);
		registerKey("LEFT_CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL);
		registerKey("RIGHT_CONTROL", GLFW.GLFW_KEY_RIGHT_CONTROL);
		registerKey("LEFT_ALT", GLFW.GLFW_KEY_LEFT_ALT);
		registerKey("RIGHT_ALT", GLFW.GLFW_KEY_RIGHT_ALT);
		registerKey("UP", GLFW.GLFW_KEY_UP);
		registerKey("DOWN", GLFW.GLFW_KEY_DOWN);
		registerKey("LEFT", GLFW.GLFW_KEY_LEFT);
		registerKey("RIGHT", GLFW.GLFW_KEY_RIGHT);

		for (int i = 1; i <= 25; i++) {
			registerKey("F" + i, GLFW.GLFW_KEY_F1 + (i - 1));
		}
	}

	/**
	 * For KEYBOARD this is a GLFW key code; for MOUSE it is a zero-based GLFW button, shown to
	 * users one higher; NONE carries GLFW_KEY_UNKNOWN.
	 */
	private final BindingType type;
	private final int code;

	private QuickCoordChatInputBinding(BindingType type, int code) {
		this.type = type;
		this.code = code;
	}

	public static QuickCoordChatInputBinding none() {
		return new QuickCoordChatInputBinding(BindingType.NONE, GLFW.GLFW_KEY_UNKNOWN);
	}

	public static QuickCoordChatInputBinding keyboard(int keyCode) {
		if (keyCode < 0 || keyCode == InputConstants.UNKNOWN.getValue()) {
			return none();
		}

		return new QuickCoordChatInputBinding(BindingType.KEYBOARD, keyCode);
	}

	public static QuickCoordChatInputBinding mouse(int button) {
		if (button < 0) {
			return none();
		}

		return new QuickCoordChatInputBinding(BindingType.MOUSE, button);
	}

	public static QuickCoordChatInputBinding fromLegacyKeyCode(int legacyCode) {
		return fromLegacyInt(legacyCode);
	}

	/**
	 * Example: 0 gives mouse button 0, written back as "MOUSE1", while 32 gives the keyboard key
	 * with that code; negatives become NONE.
	 */
	public static QuickCoordChatInputBinding fromLegacyInt(int legacyCode) {
		if (legacyCode < 0) {
			return none();
		}

		// Small legacy values are treated as mouse buttons
		if (legacyCode <= 15) {
			return mouse(legacyCode);
		}

		return keyboard(legacyCode);
	}

	public static QuickCoordChatInputBinding fromKeyboardKeyCode(int keyCode) {
		return keyboard(keyCode);
	}

	public static QuickCoordChatInputBinding fromMouseButton(int button) {
		return mouse(button);
	}

	public static QuickCoordChatInputBinding fromKey(InputConstants.Key key) {
		if (key == null) {
			return none();
		}

		// Scancode keys and any other type fall to the default branch and become NONE.
		return switch (key.getType()) {
			case KEYSYM -> keyboard(key.getValue());
			case MOUSE -> mouse(key.getValue());
			default -> none();
		};
	}

	/**
	 * Tries in order: empty or "NONE", a plain integer read as a legacy code, a "MOUSE" prefix,
	 * the named-key map, single letters or digits, then a scan of GLFW key names. Because the
	 * integer test comes first, "5" becomes mouse button 5 while "MOUSE5" becomes button 4.
	 */
	public static QuickCoordChatInputBinding fromConfigString(String raw) {
		if (raw == null) {
			return none();
		}

		// Locale.ROOT keeps matching independent of the default locale, so "tab" becomes "TAB"
		// even under a Turkish locale.
		String s = raw.trim().toUpperCase(Locale.ROOT);

		if (s.isEmpty() || s.equals("NONE")) {
			return none();
		}

		if (isInteger(s)) {
			return fromLegacyInt(Integer.parseInt(s));
		}

		if (s.startsWith("MOUSE")) {
			// Example: " mouse_3 " becomes "MOUSE_3", the remainder "_3" loses its underscore, and
			// the 1-based 3 becomes button 2.
			String num = s.substring("MOUSE".length()).trim();

			if (num.startsWith("_")) {
				num = num.substring(1);
			}

			if (!isInteger(num)) {
				return none();
			}

			int button = Integer.parseInt(num);

			// Config numbers are 1-based, so "MOUSE0" and negative numbers give NONE.
			if (button < 1) {
				return none();
			}

			return mouse(button - 1);
		}

		Integer mapped = NAMED_KEY_MAP.get(s);

		if (mapped != null) {
			return keyboard(mapped);
		}

		if (s.length() == 1) {
			char c = s.charAt(0);

			if (c >= 'A' && c <= 'Z') {
				return keyboard(GLFW.GLFW_KEY_A + (c - 'A'));
			}

			if (c >= '0' && c <= '9') {
				return keyboard(GLFW.GLFW_KEY_0 + (c - '0'));
			}
		}

		// Other keys are saved under the name keyCodeToName gives them, such as "SEMICOLON".
		for (int key = GLFW.GLFW_KEY_SPACE; key <= GLFW.GLFW_KEY_LAST; key++) {
			if (s.equals(keyCodeToName(key))) {
				return keyboard(key);
			}
		}

		return none();
	}

	/**
	 * Any NONE result, including an explicit "NONE" string, is replaced by the fallback, so a
	 * non-null fallback cannot be cleared through this method; a null fallback gives NONE.
	 */
	public static QuickCoordChatInputBinding parse(String raw, QuickCoordChatInputBinding fallback) {
		QuickCoordChatInputBinding parsed = fromConfigString(raw);

		if (parsed.isNone()) {
			return fallback == null ? none() : fallback;
		}

		return parsed;
	}

	public BindingType getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public int code() {
		return code;
	}

	public boolean isNone() {
		return type == BindingType.NONE;
	}

	public boolean isAssigned() {
		return !isNone();
	}

	public String toConfigString() {
		return switch (type) {
			case NONE -> "NONE";
			case KEYBOARD -> keyCodeToName(code);
			case MOUSE -> "MOUSE" + (code + 1);
		};
	}

	public String toConfigValue() {
		return toConfigString();
	}

	/**
	 * Gives the same untranslated text as toConfigString: button 2 shows as "MOUSE3".
	 */
	public String getDisplayText() {
		return switch (type) {
			case NONE -> "NONE";
			case KEYBOARD -> keyCodeToName(code);
			case MOUSE -> "MOUSE" + (code + 1);
		};
	}

	public Component toDisplayComponent() {
		return Component.literal(getDisplayText());
	}

	public boolean isPressed(Minecraft client) {
		if (client == null || client.getWindow() == null || isNone()) {
			return false;
		}

		return isPressed(client.getWindow().handle());
	}

	public boolean isPressed(long windowHandle) {
		// A handle of 0 means there is no GLFW window, so nothing is polled.
		if (windowHandle == 0L || isNone()) {
			return false;
		}

		return switch (type) {
			case NONE -> false;
			case KEYBOARD -> GLFW.glfwGetKey(windowHandle, code) == GLFW.GLFW_PRESS;
			case MOUSE -> GLFW.glfwGetMouseButton(windowHandle, code) == GLFW.GLFW_PRESS;
		};
	}

	/**
	 * The type check keeps key code 1 from matching mouse button 1, since both kinds share the
	 * code field.
	 */
	public boolean matchesKeyboard(int keyCode) {
		return type == BindingType.KEYBOARD && code == keyCode;
	}

	public boolean matchesMouse(int button) {
		return type == BindingType.MOUSE && code == button;
	}

	private static void registerKey(String name, int code) {
		NAMED_KEY_MAP.put(name, code);
		REVERSE_NAMED_KEY_MAP.put(code, name);
	}

	/**
	 * Uses the registered name first, then the game's translation key with "key.keyboard." removed
	 * and upper-cased (dots kept), then "KEY_" plus the code. The scan in fromConfigString
	 * compares against this output to read such names back.
	 */
	private static String keyCodeToName(int code) {
		String mapped = REVERSE_NAMED_KEY_MAP.get(code);

		if (mapped != null) {
			return mapped;
		}

		InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(code);
		String translation = key.getName();

		if (translation != null && translation.startsWith("key.keyboard.")) {
			return translation.substring("key.keyboard.".length()).toUpperCase(Locale.ROOT);
		}

		return "KEY_" + code;
	}

	/**
	 * Accepts an optional leading minus followed by at least one digit, so "" and "-" are rejected
	 * and "-3" is accepted; fromLegacyInt then turns that negative into NONE.
	 */
	private static boolean isInteger(String s) {
		if (s == null || s.isEmpty()) {
			return false;
		}

		int start = s.charAt(0) == '-' ? 1 : 0;

		if (start >= s.length()) {
			return false;
		}

		for (int i = start; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof QuickCoordChatInputBinding that)) {
			return false;
		}

		// Both fields are compared, matching hashCode, so a keyboard and a mouse binding with the
		// same code are unequal.
		return code == that.code && type == that.type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, code);
	}

	@Override
	public String toString() {
		return toConfigString();
	}
}
