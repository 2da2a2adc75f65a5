package org.velreren.android.corejar.plugin.pay;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a payment result back to the plugin that asked for the payment: as an activity intent when
 * the intent names its component, otherwise as a broadcast (ACTION_PAY_RESULT) to the plugin's
 * package. The result JSON travels in EXTRA_PAY_RESPONSE.
 */
public class PluginPayNotifier {
	public static final String ACTION_PAY_RESULT = "org.velreren.android.plugin.PAY_RESULT";
	public static final String EXTRA_PAY_RESPONSE = "pay_response";

	private static PluginPayNotifier sInstance;

	public static synchronized PluginPayNotifier getInstance() {
		if (sInstance == null) {
			sInstance = new PluginPayNotifier();
		}
		return sInstance;
	}

	public void sendIntentWithPayResponse(Context context, Intent intent, String respJson) {
		if (context == null || intent == null) {
			return;
		}
		intent.putExtra(EXTRA_PAY_RESPONSE, respJson);
		if (intent.getComponent() != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String pkg = intent.getStringExtra("plugin_id");
		sendPayResponse(context, pkg, respJson);
	}

	public void sendPayResponse(Context context, String pluginPkgName, String respJson) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(ACTION_PAY_RESULT);
		if (pluginPkgName != null) {
			intent.putExtra("plugin_id", pluginPkgName);
		}
		// Plugins run inside this app, so its own package reaches them and no other app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_PAY_RESPONSE, respJson);
		context.sendBroadcast(intent);
	}
}
