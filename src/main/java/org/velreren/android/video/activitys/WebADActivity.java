/*
 * Copies the "weburl" extra into "intent_jump_url" before handing the intent to the parent web
 * activity. It does this both at creation and for a new intent.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Bundle;

/**
 * Web page of an ad; its url comes in the "weburl" extra.
 */
public class WebADActivity extends CommonWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		copyUrl(getIntent());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		copyUrl(intent);
		super.onNewIntent(intent);
	}

	private void copyUrl(Intent intent) {
		// An existing intent_jump_url wins. The copy happens only when it is absent and weburl is
		// set.
		if (intent != null && intent.getStringExtra("intent_jump_url") == null && intent.getStringExtra("weburl") != null) {
			intent.putExtra("intent_jump_url", intent.getStringExtra("weburl"));
		}
	}
}
