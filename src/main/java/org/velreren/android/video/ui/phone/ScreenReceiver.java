/*
 * Updates the static PhoneIndexUINew.isRunningForeground from screen broadcasts. SCREEN_OFF sets
 * it false and USER_PRESENT sets it true. Other actions or a null intent leave it unchanged, and
 * the constructor arguments are not kept.
 */
package org.velreren.android.video.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 亮屏、灭屏、解锁广播：灭屏时认为应用不在前台，解锁后恢复
 */
class ScreenReceiver extends BroadcastReceiver {

	ScreenReceiver(PhoneIndexUINew page, Object unused) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent == null ? null : intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			PhoneIndexUINew.isRunningForeground = false;
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			PhoneIndexUINew.isRunningForeground = true;
		}
	}
}
