package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game window, not the real one: a real GLFW window with no graphics context,
 * so GLFW reads real key and mouse input. It needs an X server (DISPLAY).
 */
public final class Window {
	private final long handle;
	private final int width;
	private final int height;

	public Window(int width, int height, String title) {
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("GLFW could not start: no display? (set DISPLAY, e.g. under Xvfb)");
		}

		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		this.handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);

		if (this.handle == 0L) {
			throw new IllegalStateException("GLFW could not open a window");
		}

		this.width = width;
		this.height = height;
	}

	public long handle() {
		return this.handle;
	}

	public int getGuiScaledWidth() {
		return this.width;
	}

	public int getGuiScaledHeight() {
		return this.height;
	}
}
