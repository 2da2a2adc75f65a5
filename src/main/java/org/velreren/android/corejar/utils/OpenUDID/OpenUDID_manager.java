package org.velreren.android.corejar.utils.OpenUDID;

import java.security.SecureRandom;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;

/**
 * Open device id: made once (from ANDROID_ID, or random when that is missing or the known
 * emulator value) and kept in preferences, so it stays the same across launches.
 */
public class OpenUDID_manager {

	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	private static String OpenUDID = null;
	private static boolean mInitialized = false;

	public static synchronized void sync(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(PREF_KEY, null);
		if (id == null || id.length() == 0) {
			id = generateOpenUDID(context);
			prefs.edit().putString(PREF_KEY, id).commit();
		}
		OpenUDID = id;
		mInitialized = true;
	}

	private static String generateOpenUDID(Context context) {
		String id = null;
		try {
			id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		} catch (Exception e) {
			id = null;
		}
		if (id == null || id.length() < 15 || BAD_ANDROID_ID.equals(id)) {
			id = Long.toHexString(new SecureRandom().nextLong());
		}
		return id;
	}

	public static String getOpenUDID() {
		return OpenUDID;
	}

	public static boolean isInitialized() {
		return mInitialized;
	}
}
