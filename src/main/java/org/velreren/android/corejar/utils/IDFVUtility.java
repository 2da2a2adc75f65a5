package org.velreren.android.corejar.utils;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Identifier for this install of the app: a random UUID made on first use and kept in the app's
 * preferences, so it stays the same until the app's data is cleared.
 */
public class IDFVUtility {

	private static final String PREFS_NAME = "idfv_preference";
	private static final String KEY_UUID = "IDFV_UUID";

	private static String sUUID;

	public static synchronized String getUUID(Context context) {
		if (sUUID != null) {
			return sUUID;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = sp.getString(KEY_UUID, null);
		if (uuid == null || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString(KEY_UUID, uuid).commit();
		}
		sUUID = uuid;
		return uuid;
	}
}
