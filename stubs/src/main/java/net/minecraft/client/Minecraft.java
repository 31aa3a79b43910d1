package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for the game client, not the real one: a GLFW window, the open screen, the options
 * and the player. The launcher (net.minecraft.client.main.Main) creates it and fills it in.
 */
public class Minecraft {
	private static Minecraft instance;

	public final Gui gui = new Gui(this);
	public final Font font = new Font();
	public Options options;
	public LocalPlayer player;
	private final Window window = new Window(854, 480, "Minecraft (stand-in)");

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}
}
