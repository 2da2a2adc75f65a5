/*
 * Re-checks the red dot on the 我的 page each time the broadcast arrives; the intent's action and
 * extras are not read.
 */
package org.velreren.android.video.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * QIMO 消息广播：收到后检查“我的”页面红点
 */
class KpgMessageReceiver extends BroadcastReceiver {

	private final PhoneMyMainUIN page;

	KpgMessageReceiver(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.checkKpgRedDot();
	}
}
