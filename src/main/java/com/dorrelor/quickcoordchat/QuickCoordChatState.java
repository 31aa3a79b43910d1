/*
 * Keeps the settings in static fields: each action's enabled flag, input binding and message text,
 * plus the death-location flag, send mode, timing and message. Public setters change a value and
 * then call QuickCoordChatConfigManager.saveAfterInit, while the package-level *Internal setters
 * change memory only. The static initializer runs resetAllInternal, so each map has an entry for
 * every action once the class has loaded. String setters trim and store null as an empty string;
 * binding and mode setters turn null into none() or the default value.
 */
package com.dorrelor.quickcoordchat;

import java.util.EnumMap;
import java.util.Map;

public final class QuickCoordChatState {
    private static final Map<MessageAction, Boolean> enabledMap = new EnumMap<>(MessageAction.class);
    private static final Map<MessageAction, QuickCoordChatInputBinding> keyMap = new EnumMap<>(MessageAction.class);
    private static final Map<MessageAction, String> textMap = new EnumMap<>(MessageAction.class);
    private static boolean deathLocationEnabled = true;
    private static DeathSendMode deathSendMode = DeathSendMode.GLOBAL_CHAT;
    private static DeathSendTiming deathSendTiming = DeathSendTiming.RESPAWN;
    /**
     * Java runs this initializer before the static block below, which then sets the same value
     * again through resetAllInternal.
     */
    private static String deathMessage = QuickCoordChatLang.text("message.quickcoordchat.death_default", "I died here!");

    static {
        // Fills all three maps for every action with default flags, bindings and message text.
        resetAllInternal();
    }

    private QuickCoordChatState() {
    }

    public static boolean isEnabled(MessageAction action) {
        // The TRUE fallback only matters for an action with no entry, and the static reset gives
        // each action one.
        return enabledMap.getOrDefault(action, Boolean.TRUE);
    }

    public static void toggleEnabled(MessageAction action) {
        enabledMap.put(action, !isEnabled(action));
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static QuickCoordChatInputBinding getBinding(MessageAction action) {
        // The default binding argument is built on every call, even when a stored binding exists,
        // because Java evaluates arguments before the lookup.
        return keyMap.getOrDefault(action, QuickCoordChatInputBinding.fromLegacyKeyCode(action.getDefaultKeyCode()));
    }

    public static int getKeyCode(MessageAction action) {
        return getBinding(action).code();
    }

    public static void setKeyCode(MessageAction action, int keyCode) {
        setBinding(action, QuickCoordChatInputBinding.fromLegacyKeyCode(keyCode));
    }

    public static void setBinding(MessageAction action, QuickCoordChatInputBinding binding) {
        // Null is stored as QuickCoordChatInputBinding.none() rather than as null.
        keyMap.put(action, binding == null ? QuickCoordChatInputBinding.none() : binding);
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static String getMessage(MessageAction action) {
        return textMap.getOrDefault(action, "");
    }

    public static void setMessage(MessageAction action, String value) {
        // Trimmed on the way in, so "  hi " is kept as "hi".
        textMap.put(action, value == null ? "" : value.trim());
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static void resetAction(MessageAction action) {
        enabledMap.put(action, Boolean.TRUE);
        keyMap.put(action, QuickCoordChatInputBinding.fromLegacyKeyCode(action.getDefaultKeyCode()));
        // Applies the same defaults as resetAllInternal, but to this single action; the death
        // settings are left untouched.
        textMap.put(action, QuickCoordChatLang.text(action.getDefaultMessageKey(), action.getFallbackDefaultText()));
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static void resetAll() {
        resetAllInternal();
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static void applyLocalizedDefaults() {
        // Same as resetAll, minus the saveAfterInit call.
        resetAllInternal();
    }

    public static boolean isDeathLocationEnabled() {
        return deathLocationEnabled;
    }

    public static void toggleDeathLocationEnabled() {
        deathLocationEnabled = !deathLocationEnabled;
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static DeathSendMode getDeathSendMode() {
        return deathSendMode;
    }

    public static void cycleDeathSendMode() {
        // Two-way switch: GLOBAL_CHAT becomes CLIENT_ONLY, and any other mode becomes GLOBAL_CHAT.
        deathSendMode = deathSendMode == DeathSendMode.GLOBAL_CHAT ? DeathSendMode.CLIENT_ONLY : DeathSendMode.GLOBAL_CHAT;
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static DeathSendTiming getDeathSendTiming() {
        return deathSendTiming;
    }

    public static void cycleDeathSendTiming() {
        // INSTANT becomes RESPAWN, and any other timing becomes INSTANT.
        deathSendTiming = deathSendTiming == DeathSendTiming.INSTANT ? DeathSendTiming.RESPAWN : DeathSendTiming.INSTANT;
        QuickCoordChatConfigManager.saveAfterInit();
    }

    public static String getDeathMessage() {
        return deathMessage;
    }

    public static void setDeathMessage(String value) {
        deathMessage = value == null ? "" : value.trim();
        QuickCoordChatConfigManager.saveAfterInit();
    }

    /**
     * The setters below change memory only and never call saveAfterInit.
     */
    static void setEnabledInternal(MessageAction action, boolean enabled) {
        enabledMap.put(action, enabled);
    }

    static void setKeyCodeInternal(MessageAction action, int keyCode) {
        keyMap.put(action, QuickCoordChatInputBinding.fromLegacyKeyCode(keyCode));
    }

    static void setBindingInternal(MessageAction action, QuickCoordChatInputBinding binding) {
        keyMap.put(action, binding == null ? QuickCoordChatInputBinding.none() : binding);
    }

    static void setMessageInternal(MessageAction action, String value) {
        textMap.put(action, value == null ? "" : value.trim());
    }

    static void setDeathLocationEnabledInternal(boolean enabled) {
        deathLocationEnabled = enabled;
    }

    static void setDeathSendModeInternal(DeathSendMode mode) {
        // Null falls back to GLOBAL_CHAT, the same default that resetAllInternal sets.
        deathSendMode = mode == null ? DeathSendMode.GLOBAL_CHAT : mode;
    }

    static void setDeathSendTimingInternal(DeathSendTiming timing) {
        deathSendTiming = timing == null ? DeathSendTiming.RESPAWN : timing;
    }

    static void setDeathMessageInternal(String value) {
        deathMessage = value == null ? "" : value.trim();
    }

    /**
     * Restores every action and all death settings. The message defaults are looked up through
     * QuickCoordChatLang when this runs, so the resulting texts depend on the lookup at that
     * moment.
     */
    private static void resetAllInternal() {
        for (MessageAction action : MessageAction.values()) {
            enabledMap.put(action, Boolean.TRUE);
            keyMap.put(action, QuickCoordChatInputBinding.fromLegacyKeyCode(action.getDefaultKeyCode()));
            textMap.put(action, QuickCoordChatLang.text(action.getDefaultMessageKey(), action.getFallbackDefaultText()));
        }
        deathLocationEnabled = true;
        deathSendMode = DeathSendMode.GLOBAL_CHAT;
        deathSendTiming = DeathSendTiming.RESPAWN;
        deathMessage = QuickCoordChatLang.text("message.quickcoordchat.death_default", "I died here!");
    }
}
