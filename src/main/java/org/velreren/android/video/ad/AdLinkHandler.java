package org.velreren.android.video.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.velreren.android.video.activitys.CommonWebViewActivity;

/**
 * Opens the link of an ad in the in-app web view.
 */
public class AdLinkHandler {

	public static void open(Context context, String link) {
		if (context == null || TextUtils.isEmpty(link)) {
			return;
		}
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("intent_jump_url", link);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
