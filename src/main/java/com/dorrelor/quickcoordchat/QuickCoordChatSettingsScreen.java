/*
 * Builds a settings screen with one row per MessageAction, each holding a label, a message box, an
 * enabled toggle, a binding button and a reset button, plus buttons for the death settings screen,
 * for resetting everything and for closing. Typed text lives only in the boxes until saveFields
 * copies it into QuickCoordChatState, so saveFields runs before toggling, before listening for a
 * key, before opening the death screen and on close. Clicking a binding button stores the action
 * in listeningAction. tick() then polls GLFW and binds the first key or mouse button that goes
 * from up to down, compared against a snapshot taken when listening began. Buttons keep the labels
 * set when they were built, so refreshButtons rewrites them after each state change.
 */
package com.dorrelor.quickcoordchat;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class QuickCoordChatSettingsScreen extends Screen {
    /**
     * Column widths and gaps in GUI pixels; init adds them up to 56+6+168+6+56+6+94+6+54 = 452 to
     * center the whole row block.
     */
    private static final int LABEL_WIDTH = 56;
    private static final int TEXT_WIDTH = 168;
    private static final int TOGGLE_WIDTH = 56;
    private static final int KEY_WIDTH = 94;
    private static final int RESET_WIDTH = 54;
    private static final int GAP = 6;
    private static final int ROW_HEIGHT = 24;

    /**
     * Action whose binding is being captured, or null when nothing is being captured; it drives
     * tick(), shouldCloseOnEsc and the key button's prompt text.
     */
    private MessageAction listeningAction;
    private final Map<MessageAction, Button> toggleButtons = new EnumMap<>(MessageAction.class);
    private final Map<MessageAction, Button> keyButtons = new EnumMap<>(MessageAction.class);
    private final Map<MessageAction, EditBox> textFields = new EnumMap<>(MessageAction.class);
    /**
     * Last polled pressed state per GLFW key code and per mouse button, used for edge detection;
     * beginListening seeds both maps so anything already held counts as up-to-date rather than as
     * a new press.
     */
    private final Map<Integer, Boolean> keyDownStates = new HashMap<>();
    private final Map<Integer, Boolean> mouseDownStates = new HashMap<>();

    private int labelX;
    private int textX;
    private int toggleX;
    private int keyX;
    private int resetX;
    private int startY;
    private int titleY;
    private int hintY;
    private int deathButtonY;
    private int closeButtonY;

    public QuickCoordChatSettingsScreen() {
        super(QuickCoordChatLang.component("screen.quickcoordchat.settings_title"));
    }

    @Override
    protected void init() {
        // Runs before any box is filled from QuickCoordChatState, so the boxes show the values as
        // they stand after this call.
        QuickCoordChatConfigManager.refreshBootDefaultsForActiveLocale();
        int totalWidth = LABEL_WIDTH + GAP + TEXT_WIDTH + GAP + TOGGLE_WIDTH + GAP + KEY_WIDTH + GAP + RESET_WIDTH;
        // Integer division; a width of 640 gives leftX = (640 - 452) / 2 = 94, and any width below
        // 452 gives a negative start.
        int leftX = (this.width - totalWidth) / 2;
        this.labelX = leftX;
        this.textX = this.labelX + LABEL_WIDTH + GAP;
        this.toggleX = this.textX + TEXT_WIDTH + GAP;
        this.keyX = this.toggleX + TOGGLE_WIDTH + GAP;
        this.resetX = this.keyX + KEY_WIDTH + GAP;
        // Vertical layout hangs off the screen middle: the title sits 124 above it, the hint 22
        // below the title, the death button 20 below that, the first row 28 lower, and the bottom
        // buttons 14 below the last row.
        this.titleY = this.height / 2 - 124;
        this.hintY = this.titleY + 22;
        this.deathButtonY = this.hintY + 20;
        this.startY = this.deathButtonY + 28;
        // Each action takes 24 pixels, so with 4 actions the bottom buttons would sit 4*24+14 =
        // 110 below startY.
        this.closeButtonY = this.startY + MessageAction.values().length * ROW_HEIGHT + 14;

        this.addRenderableWidget(Button.builder(QuickCoordChatLang.component("screen.quickcoordchat.death_settings"), btn -> {
            // Typed text is stored first so it is not lost while the death screen, which is handed
            // this screen, is shown.
            saveFields();
            QuickCoordChatScreenCompat.setScreen(new QuickCoordChatDeathScreen(this));
        }).bounds(this.width / 2 - 70, this.deathButtonY, 140, 20).build());

        int row = 0;
        for (MessageAction action : MessageAction.values()) {
            int y = this.startY + row * ROW_HEIGHT;

            // Empty widget label; the visible row label is drawn separately in extractRenderState.
            EditBox editBox = new EditBox(this.font, this.textX, y, TEXT_WIDTH, 20, Component.literal(""));
            editBox.setMaxLength(120);
            editBox.setValue(QuickCoordChatState.getMessage(action));
            this.addRenderableWidget(editBox);
            this.textFields.put(action, editBox);

            Button toggle = Button.builder(
                    Component.literal(QuickCoordChatState.isEnabled(action) ? "true" : "false"),
                    btn -> {
                        // Boxes are copied into state before the toggle so state matches what the
                        // user has typed when the flag changes.
                        saveFields();
                        QuickCoordChatState.toggleEnabled(action);
                        refreshButtons();
                    }
            ).bounds(this.toggleX, y, TOGGLE_WIDTH, 20).build();
            this.addRenderableWidget(toggle);
            this.toggleButtons.put(action, toggle);

            Button keyButton = Button.builder(getKeyButtonText(action), btn -> {
                saveFields();
                beginListening(action);
            }).bounds(this.keyX, y, KEY_WIDTH, 20).build();
            this.addRenderableWidget(keyButton);
            this.keyButtons.put(action, keyButton);

            this.addRenderableWidget(Button.builder(QuickCoordChatLang.component("screen.quickcoordchat.reset"), btn -> {
                // This handler does not call saveFields: this row's box is overwritten with the
                // default, and edits in other rows stay only in their boxes until a later save.
                QuickCoordChatState.resetAction(action);
                EditBox field = this.textFields.get(action);
                if (field != null) {
                    field.setValue(QuickCoordChatState.getMessage(action));
                }
                refreshButtons();
            }).bounds(this.resetX, y, RESET_WIDTH, 20).build());

            row++;
        }

        this.addRenderableWidget(Button.builder(QuickCoordChatLang.component("screen.quickcoordchat.reset_all"), btn -> {
            // resetAll also restores the death settings; every box is then reloaded, so any
            // unsaved typing is dropped before the explicit config save.
            QuickCoordChatState.resetAll();
            for (MessageAction action : MessageAction.values()) {
                EditBox field = this.textFields.get(action);
                if (field != null) {
                    field.setValue(QuickCoordChatState.getMessage(action));
                }
            }
            refreshButtons();
            QuickCoordChatConfigManager.save();
        }).bounds(this.width / 2 - 126, this.closeButtonY, 120, 20).build());
        this.addRenderableWidget(Button.builder(QuickCoordChatLang.component("screen.quickcoordchat.close"), btn -> {
            saveFields();
            onClose();
        }).bounds(this.width / 2 + 6, this.closeButtonY, 120, 20).build());
    }

    /**
     * Snapshots which keys from Space through Menu and which mouse buttons are down right now, so
     * the click that started listening is not taken as a new press and bound at once.
     */
    private void beginListening(MessageAction action) {
        this.listeningAction = action;
        Minecraft mc = Minecraft.getInstance();
        long window = mc.getWindow().handle();
        for (int key = GLFW.GLFW_KEY_SPACE; key <= GLFW.GLFW_KEY_MENU; key++) {
            this.keyDownStates.put(key, GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS);
        }
        for (int button = 0; button <= GLFW.GLFW_MOUSE_BUTTON_LAST; button++) {
            this.mouseDownStates.put(button, GLFW.glfwGetMouseButton(window, button) == GLFW.GLFW_PRESS);
        }
        // Turns this action's key button into the press-key prompt.
        refreshButtons();
    }

    /**
     * Escape or Close: the boxes are saved before the screen goes.
     */
    @Override
    public void onClose() {
        saveFields();
        super.onClose();
    }

    /**
     * While listening, Escape is left to tick(), which cancels listening.
     */
    @Override
    public boolean shouldCloseOnEsc() {
        return this.listeningAction == null;
    }

    /**
     * setMessage trims, so a box holding "  hi " stores "hi" while the box still shows the spaces
     * until it is reloaded.
     */
    private void saveFields() {
        for (MessageAction action : MessageAction.values()) {
            EditBox field = this.textFields.get(action);
            if (field != null) {
                QuickCoordChatState.setMessage(action, field.getValue());
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.listeningAction == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        long window = mc.getWindow().handle();

        // Escape is tested first and skipped in the key loop, so it only cancels listening and is
        // never stored as a binding.
        if (isNewKeyPress(window, GLFW.GLFW_KEY_ESCAPE)) {
            this.listeningAction = null;
            refreshButtons();
            return;
        }

        // Keys are scanned before mouse buttons, in ascending code order; the first one to go from
        // up to down is bound and the scan stops. A press and release between two ticks is never
        // seen.
        for (int key = GLFW.GLFW_KEY_SPACE; key <= GLFW.GLFW_KEY_MENU; key++) {
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                continue;
            }
            if (isNewKeyPress(window, key)) {
                QuickCoordChatState.setBinding(this.listeningAction, QuickCoordChatInputBinding.keyboard(key));
                this.listeningAction = null;
                refreshButtons();
                return;
            }
        }

        // Reached only when no key was newly pressed this tick; buttons 0 through
        // GLFW_MOUSE_BUTTON_LAST are checked.
        for (int button = 0; button <= GLFW.GLFW_MOUSE_BUTTON_LAST; button++) {
            if (isNewMousePress(window, button)) {
                QuickCoordChatState.setBinding(this.listeningAction, QuickCoordChatInputBinding.mouse(button));
                this.listeningAction = null;
                refreshButtons();
                return;
            }
        }
    }

    /**
     * Rising-edge test that also records the new state on each call. Example: snapshot up, now
     * down gives true; polled again while still down gives false. A code with no snapshot counts
     * as up.
     */
    private boolean isNewKeyPress(long window, int keyCode) {
        boolean pressed = GLFW.glfwGetKey(window, keyCode) == GLFW.GLFW_PRESS;
        boolean wasPressed = this.keyDownStates.getOrDefault(keyCode, false);
        this.keyDownStates.put(keyCode, pressed);
        return pressed && !wasPressed;
    }

    /**
     * Same rising-edge test as isNewKeyPress, kept in mouseDownStates.
     */
    private boolean isNewMousePress(long window, int button) {
        boolean pressed = GLFW.glfwGetMouseButton(window, button) == GLFW.GLFW_PRESS;
        boolean wasPressed = this.mouseDownStates.getOrDefault(button, false);
        this.mouseDownStates.put(button, pressed);
        return pressed && !wasPressed;
    }

    /**
     * Priority: the prompt for the action being captured, then the unassigned text when the
     * binding reports none, otherwise the binding's own display text.
     */
    private Component getKeyButtonText(MessageAction action) {
        if (this.listeningAction == action) {
            return QuickCoordChatLang.component("screen.quickcoordchat.press_key");
        }
        QuickCoordChatInputBinding binding = QuickCoordChatState.getBinding(action);
        if (!binding.isAssigned()) {
            return QuickCoordChatLang.component("screen.quickcoordchat.unassigned");
        }
        return binding.toDisplayComponent();
    }

    /**
     * Rebuilds every toggle and key label from current state, since labels are fixed text set when
     * the buttons were built.
     */
    private void refreshButtons() {
        for (MessageAction action : MessageAction.values()) {
            Button toggle = this.toggleButtons.get(action);
            if (toggle != null) {
                toggle.setMessage(Component.literal(QuickCoordChatState.isEnabled(action) ? "true" : "false"));
            }
            Button keyButton = this.keyButtons.get(action);
            if (keyButton != null) {
                keyButton.setMessage(getKeyButtonText(action));
            }
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(this.font, this.title, this.width / 2 - this.font.width(this.title) / 2, this.titleY, 0xFFFFFFFF, true);
        Component hint = QuickCoordChatLang.component("screen.quickcoordchat.hint.empty");
        graphics.text(this.font, hint, this.width / 2 - this.font.width(hint) / 2, this.hintY, 0xFFAAAAAA, true);

        int row = 0;
        for (MessageAction action : MessageAction.values()) {
            // Same row order as init; the 6-pixel offset moves the label down inside its 24-pixel
            // row beside the 20-pixel widgets.
            int y = this.startY + row * ROW_HEIGHT + 6;
            // Label comes from the action's translation key, with its config key as the fallback
            // text.
            Component label = Component.literal(QuickCoordChatLang.text(action.getLabelTranslationKey(), action.getConfigKey()));
            graphics.text(this.font, label, this.labelX, y, 0xFFFFFFFF, false);
            row++;
        }
    }

    @Override
    public boolean isPauseScreen() {
        // False keeps the game running while this screen is open.
        return false;
    }
}
