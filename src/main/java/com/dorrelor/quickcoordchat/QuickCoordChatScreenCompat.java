/*
 * Reads and sets the open screen through the client's gui object, doing nothing or returning null
 * when the client or gui is absent. getScreen first tries public no-argument methods from a fixed
 * name list, then the gui class's own Screen-typed fields, and returns the first value it can
 * read. hasScreen tests that result for null.
 */
package com.dorrelor.quickcoordchat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class QuickCoordChatScreenCompat {
	private QuickCoordChatScreenCompat() {
	}

	public static void setScreen(Screen screen) {
		Minecraft mc = Minecraft.getInstance();

		if (mc == null || mc.gui == null) {
			return;
		}

		mc.gui.setScreen(screen);
	}

	public static Screen getScreen() {
		Minecraft mc = Minecraft.getInstance();

		if (mc == null || mc.gui == null) {
			return null;
		}

		Object gui = mc.gui;
		Class<?> guiClass = gui.getClass();

		for (String name : new String[] {"getScreen", "screen", "getCurrentScreen", "currentScreen"}) {
			try {
				Method method = guiClass.getMethod(name);

				if (!Screen.class.isAssignableFrom(method.getReturnType())) {
					continue;
				}

				Object value = method.invoke(gui);

				// A matching method that returns null ends the search with null rather than trying
				// later names.
				return value instanceof Screen screen ? screen : null;
			} catch (ReflectiveOperationException | SecurityException ignored) {
				// 次の候補で試す
			}
		}

		// getDeclaredFields skips inherited fields, and the first readable Screen-typed field is
		// returned.
		for (Field field : guiClass.getDeclaredFields()) {
			if (!Screen.class.isAssignableFrom(field.getType())) {
				continue;
			}

			try {
				field.setAccessible(true);

				Object value = field.get(gui);

				return value instanceof Screen screen ? screen : null;
			} catch (ReflectiveOperationException | SecurityException ignored) {
				// 次のfieldで試す
			}
		}

		return null;
	}

	public static boolean hasScreen() {
		return getScreen() != null;
	}
}
