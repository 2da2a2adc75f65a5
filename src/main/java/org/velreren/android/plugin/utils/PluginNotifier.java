/*
 * A lazily created singleton whose showMessage wraps Toast; a null context drops the message, and
 * duration takes Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package org.velreren.android.plugin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the plugin layer's messages to the user.
 */
public class PluginNotifier {
	private static PluginNotifier instance;

	public static synchronized PluginNotifier getInstance() {
		if (instance == null) {
			instance = new PluginNotifier();
		}
		return instance;
	}

	public void showMessage(Context context, String message, int duration) {
		if (context != null) {
			Toast.makeText(context, message, duration).show();
		}
	}
}
