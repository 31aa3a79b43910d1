package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the player, not the real one: a position, health, and messages printed as
 * "local: <text>".
 */
public class LocalPlayer {
	public final ClientPacketListener connection;
	private double x;
	private double y;
	private double z;
	private float health = 20.0F;

	public LocalPlayer(ClientPacketListener connection, double x, double y, double z) {
		this.connection = connection;
		setPos(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(this.x);
	}

	public int getBlockY() {
		return (int) Math.floor(this.y);
	}

	public int getBlockZ() {
		return (int) Math.floor(this.z);
	}

	/**
	 * Unclamped, unlike the game's clamp to 0 through max health.
	 */
	public void setHealth(float health) {
		this.health = health;
	}

	public boolean isDeadOrDying() {
		return this.health <= 0.0F;
	}

	/**
	 * Overlay is ignored; in the game it selects the action bar.
	 */
	public void displayClientMessage(Component message, boolean overlay) {
		System.out.println("local: " + message.getString());
	}
}
