/*
 * Whether the death message goes out at death or at respawn.
 */
package com.dorrelor.quickcoordchat;

import java.util.Locale;

public enum DeathSendTiming {
	INSTANT,
	RESPAWN;

	public String getTranslationKey() {
		return "screen.quickcoordchat.death_timing." + name().toLowerCase(Locale.ROOT);
	}
}
