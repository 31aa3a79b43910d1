/*
 * Whether the death message goes to chat or shows on this client only.
 */
package com.dorrelor.quickcoordchat;

import java.util.Locale;

public enum DeathSendMode {
	GLOBAL_CHAT,
	CLIENT_ONLY;

	public String getTranslationKey() {
		return "screen.quickcoordchat.death_mode." + name().toLowerCase(Locale.ROOT);
	}
}
