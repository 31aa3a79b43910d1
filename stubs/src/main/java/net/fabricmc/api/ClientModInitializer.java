package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's client entrypoint type, not the real one.
 */
@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
