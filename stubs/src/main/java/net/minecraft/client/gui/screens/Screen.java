package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Stand-in, not the real class: a screen is laid out again, with its widgets cleared, each time
 * it is set.
 */
public abstract class Screen {
	protected final Component title;
	public int width;
	public int height;
	protected Font font;
	private final List<AbstractWidget> widgets = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.width = width;
		this.height = height;
		this.font = minecraft.font;
		this.widgets.clear();
		init();
	}

	protected void init() {
	}

	public void tick() {
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	public void onClose() {
		Minecraft.getInstance().gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}

	/**
	 * One list here; the game also adds the widget to its separate render and narration lists.
	 */
	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	public List<AbstractWidget> children() {
		return this.widgets;
	}
}
