package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in launcher, not the real game: opens the client's window, starts the mod from
 * fabric.mod.json, loads the options, puts a player in the world and runs 20 ticks a second.
 * Escape in the window closes the open screen.
 * Typed lines stand for the world and the mod list: pos X Y Z, die, respawn, lang CODE, modmenu,
 * screen, click N, type N TEXT, quit.
 */
public final class Main {
	private static final List<ModMenuApi> MOD_MENU_ENTRYPOINTS = new ArrayList<>();
	private static boolean running = true;

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		Minecraft mc = start(args.length > 0 ? args[0] : "en_us");
		Queue<String> typed = new ConcurrentLinkedQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					typed.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			typed.add("quit");
		});
		reader.setDaemon(true);
		reader.start();

		while (running && !GLFW.glfwWindowShouldClose(mc.getWindow().handle())) {
			for (String line; (line = typed.poll()) != null; ) {
				handle(line);
			}
			tick();
			Thread.sleep(50);
		}
		GLFW.glfwTerminate();
	}

	/** Client and window, then the mod's entrypoints, then the options and the player. */
	public static Minecraft start(String languageCode) throws Exception {
		Minecraft mc = new Minecraft();
		// Like the game, Escape pressed in the window closes the open screen if it allows that.
		GLFW.glfwSetKeyCallback(mc.getWindow().handle(), (window, key, scancode, action, mods) -> {
			Screen screen = mc.gui.getScreen();

			if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS && screen != null && screen.shouldCloseOnEsc()) {
				screen.onClose();
			}
		});
		JsonObject mod;

		try (Reader in = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = JsonParser.parseReader(in).getAsJsonObject();
		}

		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");

		// Both the client and modmenu lists must be present in fabric.mod.json here, while Fabric
		// treats an absent entrypoint list as empty.
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}

		for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
			MOD_MENU_ENTRYPOINTS.add((ModMenuApi) create(name));
		}

		mc.options = new Options();
		mc.options.languageCode = languageCode;
		mc.player = new LocalPlayer(new ClientPacketListener(), 0, 64, 0);
		System.out.println("loaded mod " + mod.get("id").getAsString() + "; language " + languageCode);
		return mc;
	}

	/**
	 * Only a plain class name with a no-argument constructor works here; Fabric's loader also
	 * accepts Class::field and Class::method references and object entries that name a language
	 * adapter.
	 */
	private static Object create(JsonElement className) throws Exception {
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	public static void tick() {
		Minecraft mc = Minecraft.getInstance();
		GLFW.glfwPollEvents();
		Screen screen = mc.gui.getScreen();

		if (screen != null) {
			screen.tick();
		}

		// Only the end event fires here; Fabric also fires START_CLIENT_TICK before the game's
		// tick work.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
	}

	public static void handle(String line) {
		Minecraft mc = Minecraft.getInstance();
		String[] words = line.trim().split("\\s+", 3);

		try {
			switch (words[0]) {
				case "pos" -> {
					String[] xyz = line.trim().split("\\s+");
					mc.player.setPos(Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]), Double.parseDouble(xyz[3]));
				}
				case "die" -> mc.player.setHealth(0.0F);
				case "respawn" -> mc.player = new LocalPlayer(mc.player.connection, 0, 64, 0);
				case "lang" -> {
					// Like the game after a language change, the open screen is laid out again.
					mc.options.languageCode = words[1];
					mc.gui.setScreen(mc.gui.getScreen());
				}
				// Opens the first modmenu entrypoint's config screen with the open screen as its
				// parent, whereas Mod Menu opens it from its own mod list, which then becomes the
				// parent.
				case "modmenu" -> mc.gui.setScreen(MOD_MENU_ENTRYPOINTS.get(0).getModConfigScreenFactory().create(mc.gui.getScreen()));
				case "screen" -> printScreen(mc.gui.getScreen());
				case "click" -> ((Button) widget(mc, words[1])).onPress();
				case "type" -> ((EditBox) widget(mc, words[1])).setValue(words.length > 2 ? words[2] : "");
				case "quit" -> running = false;
				case "" -> {
				}
				default -> System.out.println("unknown line: " + line);
			}
		} catch (RuntimeException e) {
			System.out.println("cannot do '" + line + "': " + e);
		}
	}

	private static AbstractWidget widget(Minecraft mc, String number) {
		return mc.gui.getScreen().children().get(Integer.parseInt(number));
	}

	private static void printScreen(Screen screen) {
		if (screen == null) {
			System.out.println("no screen open");
			return;
		}

		System.out.println("screen " + screen.getClass().getSimpleName() + ":");
		screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0.0F);
		List<AbstractWidget> widgets = screen.children();

		for (int i = 0; i < widgets.size(); i++) {
			AbstractWidget widget = widgets.get(i);
			String shown = widget instanceof EditBox box ? "box: " + box.getValue() : "button: " + widget.getMessage().getString();
			System.out.println("  [" + i + "] " + shown);
		}
	}
}
