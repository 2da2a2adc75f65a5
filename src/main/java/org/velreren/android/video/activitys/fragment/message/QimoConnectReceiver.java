package org.velreren.android.video.activitys.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Casting connected or its message list changed: the TV messages entry is refreshed.
 */
class QimoConnectReceiver extends BroadcastReceiver {

	private final MessageHomeFragment fragment;

	QimoConnectReceiver(MessageHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.isAdded()) {
			fragment.refreshKpgItem();
			fragment.refreshList();
		}
	}
}
