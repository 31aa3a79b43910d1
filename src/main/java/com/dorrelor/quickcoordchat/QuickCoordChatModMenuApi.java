/*
 * Hands Mod Menu a factory that ignores the parent screen and builds a new
 * QuickCoordChatSettingsScreen on each call.
 */
package com.dorrelor.quickcoordchat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class QuickCoordChatModMenuApi implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> new QuickCoordChatSettingsScreen();
	}
}
