/*
 * Builds an explicit intent for the community plugin's main activity and hands it to
 * PluginUtils.openPlugin. buildIntent sets the component, plugin id and target kind that all three
 * entry points share. Each public method then adds the extras its target needs, such as a circle
 * id and fans count, before opening.
 */
package org.teldetix.video.paopao;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

/**
 * Opens the community plugin on a fans circle, a star circle or a topic; the plugin asks to be
 * installed first when it is missing.
 */
public class PaoPaoJumpHelper {

	private static Intent buildIntent(String target) {
		Intent intent = new Intent();
		// The component is the plugin package plus ".PaoPaoMainActivity", so the intent names a
		// class inside the plugin rather than in this app.
		intent.setComponent(new ComponentName(PaoPaoUtils.PLUGIN_PACKAGE, PaoPaoUtils.PLUGIN_PACKAGE + ".PaoPaoMainActivity"));
		intent.putExtra("plugin_id", PaoPaoUtils.PLUGIN_PACKAGE);
		intent.putExtra("target", target);
		// NEW_TASK lets the intent be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void openFansCircle(Context context, String circleId, String fansCount) {
		Intent intent = buildIntent("fans_circle");
		intent.putExtra("circle_id", circleId);
		intent.putExtra("fans_count", fansCount);
		PluginUtils.openPlugin(context, intent);
	}

	public static void openStarCircle(Context context, String circleId, String type) {
		Intent intent = buildIntent("star_circle");
		intent.putExtra("circle_id", circleId);
		intent.putExtra("circle_type", type);
		PluginUtils.openPlugin(context, intent);
	}

	public static void openTopic(Context context, String topicId) {
		Intent intent = buildIntent("topic");
		intent.putExtra("topic_id", topicId);
		PluginUtils.openPlugin(context, intent);
	}
}
