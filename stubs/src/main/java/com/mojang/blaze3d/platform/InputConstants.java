package com.mojang.blaze3d.platform;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in, not the real class: keys and mouse buttons by type and code. A key's name is the
 * translation key built from GLFW's constant for it, e.g. "key.keyboard.semicolon".
 */
public final class InputConstants {
	public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_UNKNOWN);

	private InputConstants() {
	}

	public enum Type {
		KEYSYM("key.keyboard"),
		SCANCODE("scancode"),
		MOUSE("key.mouse");

		private final String prefix;
		private final Map<Integer, Key> keys = new HashMap<>();

		Type(String prefix) {
			this.prefix = prefix;
		}

		public Key getOrCreate(int value) {
			// Names differ from the game's here: GLFW suffixes give "kp_0" and "left_shift", and
			// mouse button 0 is "key.mouse.1", where the game has "keypad.0", "left.shift" and
			// "key.mouse.left".
			return this.keys.computeIfAbsent(value, v -> new Key(this, v, this.prefix + "." + suffix(this, v)));
		}
	}

	public static final class Key {
		private final Type type;
		private final int value;
		private final String name;

		private Key(Type type, int value, String name) {
			this.type = type;
			this.value = value;
			this.name = name;
		}

		public Type getType() {
			return this.type;
		}

		public int getValue() {
			return this.value;
		}

		public String getName() {
			return this.name;
		}
	}

	private static String suffix(Type type, int value) {
		if (type == Type.KEYSYM) {
			for (Field field : GLFW.class.getFields()) {
				try {
					if (field.getName().startsWith("GLFW_KEY_") && field.getType() == int.class && field.getInt(null) == value) {
						return field.getName().substring("GLFW_KEY_".length()).toLowerCase(Locale.ROOT);
					}
				} catch (IllegalAccessException ignored) {
					// public constants only
				}
			}
		}

		return String.valueOf(type == Type.MOUSE ? value + 1 : value);
	}
}
