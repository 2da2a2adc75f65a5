/*
 * Keeps a device-local set of favourite markers in a private SharedPreferences file, storing one
 * string per entry built as subType + "_" + subKey. A lazily created singleton serves callers.
 * When the global context is null, add and remove do nothing and the lookup reports false.
 */
package org.velreren.android.video.controllerlayer.qidan;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.velreren.android.corejar.QYVideoLib;

/**
 * The user's favourites (qidan) on this device, by sub type and key (for example an album id).
 */
public class QidanController {
	private static final String PREFS = "qidan_local";
	private static final String KEY = "items";
	private static QidanController instance;

	public static synchronized QidanController getInstance() {
		if (instance == null) {
			instance = new QidanController();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		Context context = QYVideoLib.s_globalContext;
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String key(String subType, String subKey) {
		return subType + "_" + subKey;
	}

	public synchronized void addQidan(Object params, String subType, String subKey) {
		SharedPreferences sp = prefs();
		if (sp == null) {
			return;
		}
		// The stored set is copied before the change because a set returned by getStringSet must
		// not be modified in place. apply then writes asynchronously.
		Set<String> items = new HashSet<String>(sp.getStringSet(KEY, new HashSet<String>()));
		items.add(key(subType, subKey));
		sp.edit().putStringSet(KEY, items).apply();
	}

	public synchronized void removeQidan(String subType, String subKey) {
		SharedPreferences sp = prefs();
		if (sp == null) {
			return;
		}
		Set<String> items = new HashSet<String>(sp.getStringSet(KEY, new HashSet<String>()));
		items.remove(key(subType, subKey));
		sp.edit().putStringSet(KEY, items).apply();
	}

	public synchronized boolean isQidan(String subType, String subKey) {
		SharedPreferences sp = prefs();
		return sp != null && sp.getStringSet(KEY, new HashSet<String>()).contains(key(subType, subKey));
	}
}
