/*
 * Remembers the main screen's bottom tab index in a private preferences file, so a later launch
 * can open on it; without a context, saves are skipped and reads return the caller's default.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

/**
 * Which bottom tab the main screen opens on next time.
 */
public class MainTabHelper {
	private static final String PREFS = "main_tab";
	private static final String KEY = "bottom_tab_index";

	public static void setBottomTabIndex(Context context, int index) {
		if (context != null) {
			// apply() writes to disk asynchronously, so this call does not block the calling
			// thread.
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, index).apply();
		}
	}

	public static int getBottomTabIndex(Context context, int defIndex) {
		return context == null ? defIndex : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, defIndex);
	}
}
