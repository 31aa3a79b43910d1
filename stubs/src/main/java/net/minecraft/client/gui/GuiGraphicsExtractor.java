package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Stand-in, not the real renderer: prints each text that is drawn, with its position.
 */
public class GuiGraphicsExtractor {
	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		System.out.println("  text (" + x + ", " + y + "): " + text.getString());
	}
}
