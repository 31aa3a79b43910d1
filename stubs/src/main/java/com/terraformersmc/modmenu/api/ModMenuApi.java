package com.terraformersmc.modmenu.api;

/**
 * Stand-in for ModMenu's entrypoint type, not the real one.
 */
public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
