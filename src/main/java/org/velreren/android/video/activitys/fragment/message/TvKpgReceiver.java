package org.velreren.android.video.activitys.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Casting connected or its messages changed: the TV message list is reloaded.
 */
class TvKpgReceiver extends BroadcastReceiver {

	private final MessageTVFragment fragment;

	TvKpgReceiver(MessageTVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.isAdded()) {
			fragment.reloadItems();
		}
	}
}
