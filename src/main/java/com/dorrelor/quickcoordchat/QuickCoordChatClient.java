/*
 * Turns key presses and the player's death into chat text ending in block coordinates, from one
 * handler run at the end of each client tick. Keys send only on the tick they go down; death is
 * seen as a change from alive to dead, and back again for respawn.
 */
package com.dorrelor.quickcoordchat;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * The mod's start. Each tick sends the message of every action whose key was just pressed, and
 * the death message on death or respawn.
 */
public class QuickCoordChatClient implements ClientModInitializer {
	private final Set<MessageAction> heldActions = EnumSet.noneOf(MessageAction.class);
	private boolean wasDead;
	/**
	 * Set only at the moment of death, so a respawn-timed message names where the player died, not
	 * where they stand after.
	 */
	private String deathCoordinates;

	@Override
	public void onInitializeClient() {
		QuickCoordChatLang.initialize();
		QuickCoordChatConfigManager.load();
		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
	}

	private void onEndTick(Minecraft client) {
		LocalPlayer player = client.player;

		if (player == null) {
			return;
		}

		// Keys held while a screen is open are tracked too, so they don't send once it closes.
		boolean screenOpen = QuickCoordChatScreenCompat.hasScreen();

		for (MessageAction action : MessageAction.values()) {
			boolean pressed = QuickCoordChatState.getBinding(action).isPressed(client);

			// The set is updated below even when nothing is sent, so a key held while disabled or
			// under a screen does not fire later.
			if (pressed && !heldActions.contains(action) && !screenOpen && QuickCoordChatState.isEnabled(action)) {
				player.connection.sendChat(withCoordinates(QuickCoordChatState.getMessage(action), coordinates(player)));
			}

			if (pressed) {
				heldActions.add(action);
			} else {
				heldActions.remove(action);
			}
		}

		boolean dead = player.isDeadOrDying();

		if (dead && !wasDead) {
			deathCoordinates = coordinates(player);
			sendDeathMessage(player, DeathSendTiming.INSTANT);
		} else if (!dead && wasDead) {
			sendDeathMessage(player, DeathSendTiming.RESPAWN);
		}

		wasDead = dead;
	}

	private void sendDeathMessage(LocalPlayer player, DeathSendTiming timing) {
		// Called once at death with INSTANT and once at respawn with RESPAWN; only the call
		// matching the chosen timing sends.
		if (!QuickCoordChatState.isDeathLocationEnabled() || QuickCoordChatState.getDeathSendTiming() != timing) {
			return;
		}

		String text = withCoordinates(QuickCoordChatState.getDeathMessage(), deathCoordinates);

		if (QuickCoordChatState.getDeathSendMode() == DeathSendMode.CLIENT_ONLY) {
			player.displayClientMessage(Component.literal(text), false);
		} else {
			player.connection.sendChat(text);
		}
	}

	private static String coordinates(LocalPlayer player) {
		// Floored: position 10.5 64 -2.5 gives "10 64 -3".
		return player.getBlockX() + " " + player.getBlockY() + " " + player.getBlockZ();
	}

	/**
	 * An empty message sends the coordinates alone.
	 */
	private static String withCoordinates(String message, String coordinates) {
		return message.isEmpty() ? coordinates : message + " " + coordinates;
	}
}
