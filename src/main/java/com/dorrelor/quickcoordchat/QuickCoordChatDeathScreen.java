/*
 * Lays out four labelled rows and a back button, centred in the screen. The three buttons change
 * QuickCoordChatState at once and relabel themselves from it; the text box is copied into state
 * only in onClose(). Labels and title are drawn on each render, not built as widgets, and the game
 * keeps running while the screen is open.
 */
package com.dorrelor.quickcoordchat;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Death message settings: one row each for the switch, send mode, timing and message. The box
 * reaches QuickCoordChatState when the screen is left, by back or onClose().
 */
public class QuickCoordChatDeathScreen extends Screen {
    private static final int LABEL_WIDTH = 120;
    private static final int CONTROL_WIDTH = 168;
    private static final int GAP = 6;
    /**
     * Rows sit 24 apart and controls are 20 high, leaving 4 pixels between rows.
     */
    private static final int ROW_HEIGHT = 24;
    private static final String[] LABEL_KEYS = {
            "screen.quickcoordchat.death_location",
            "screen.quickcoordchat.death_mode",
            "screen.quickcoordchat.death_timing",
            "screen.quickcoordchat.death_message"
    };

    private final Screen parent;
    private Button enabledButton;
    private Button modeButton;
    private Button timingButton;
    private EditBox messageField;

    private int labelX;
    private int controlX;
    private int startY;
    private int titleY;

    public QuickCoordChatDeathScreen(Screen parent) {
        super(QuickCoordChatLang.component("screen.quickcoordchat.death_settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Centres the 294-wide block of label, gap and control: for width 854, labelX = (854 -
        // 294) / 2 = 280 and controlX = 406.
        this.labelX = (this.width - (LABEL_WIDTH + GAP + CONTROL_WIDTH)) / 2;
        this.controlX = this.labelX + LABEL_WIDTH + GAP;
        // Title, four rows 28 below it, and the back button 14 below the last row.
        this.titleY = this.height / 2 - 70;
        // For height 480: titleY = 170, rows at 198, 222, 246 and 270, back button at 198 + 96 +
        // 14 = 308.
        this.startY = this.titleY + 28;

        this.enabledButton = this.addRenderableWidget(Button.builder(Component.literal(""), btn -> {
            QuickCoordChatState.toggleDeathLocationEnabled();
            refreshButtons();
        }).bounds(this.controlX, this.startY, CONTROL_WIDTH, 20).build());
        this.modeButton = this.addRenderableWidget(Button.builder(Component.literal(""), btn -> {
            QuickCoordChatState.cycleDeathSendMode();
            refreshButtons();
        }).bounds(this.controlX, this.startY + ROW_HEIGHT, CONTROL_WIDTH, 20).build());
        this.timingButton = this.addRenderableWidget(Button.builder(Component.literal(""), btn -> {
            QuickCoordChatState.cycleDeathSendTiming();
            refreshButtons();
        }).bounds(this.controlX, this.startY + 2 * ROW_HEIGHT, CONTROL_WIDTH, 20).build());
        // Runs only after all three buttons exist, since it sets each one's label.
        refreshButtons();

        this.messageField = new EditBox(this.font, this.controlX, this.startY + 3 * ROW_HEIGHT, CONTROL_WIDTH, 20, Component.literal(""));
        // Set before setValue, so a stored death message longer than 120 characters is shown cut
        // and stored cut on close.
        this.messageField.setMaxLength(120);
        this.messageField.setValue(QuickCoordChatState.getDeathMessage());
        this.addRenderableWidget(this.messageField);

        this.addRenderableWidget(Button.builder(QuickCoordChatLang.component("screen.quickcoordchat.back"), btn -> onClose())
                .bounds(this.width / 2 - 60, this.startY + LABEL_KEYS.length * ROW_HEIGHT + 14, 120, 20).build());
    }

    private void refreshButtons() {
        this.enabledButton.setMessage(Component.literal(QuickCoordChatState.isDeathLocationEnabled() ? "true" : "false"));
        this.modeButton.setMessage(QuickCoordChatLang.component(QuickCoordChatState.getDeathSendMode().getTranslationKey()));
        this.timingButton.setMessage(QuickCoordChatLang.component(QuickCoordChatState.getDeathSendTiming().getTranslationKey()));
    }

    /**
     * Stores the box and returns to the parent screen.
     */
    @Override
    public void onClose() {
        // Storing first keeps an edit however the screen is left; SettingsScreensTest checks the
        // parent still shows its own unsaved box text afterwards.
        QuickCoordChatState.setDeathMessage(this.messageField.getValue());
        QuickCoordChatScreenCompat.setScreen(this.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(this.font, this.title, this.width / 2 - this.font.width(this.title) / 2, this.titleY, 0xFFFFFFFF, true);

        for (int row = 0; row < LABEL_KEYS.length; row++) {
            // Row i's label is drawn 6 below startY + i * 24, to sit level with the 20-high
            // control.
            graphics.text(this.font, QuickCoordChatLang.component(LABEL_KEYS[row]), this.labelX, this.startY + row * ROW_HEIGHT + 6, 0xFFFFFFFF, false);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
