package net.minecraft.client.multiplayer;

/**
 * Stand-in for the connection to a server, not the real one: there is no server, so chat is
 * printed as "chat: <text>".
 */
public class ClientPacketListener {
	public void sendChat(String message) {
		System.out.println("chat: " + message);
	}
}
