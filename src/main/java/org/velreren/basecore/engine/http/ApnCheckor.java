package org.velreren.basecore.engine.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which access point the device uses now: "wifi", the mobile APN name (extra info, lower case) or
 * "" when there is no network.
 */
public class ApnCheckor {

	public static String getCurrentUsedAPNTag(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String extra = info.getExtraInfo();
		return extra == null ? "" : extra.toLowerCase();
	}
}
