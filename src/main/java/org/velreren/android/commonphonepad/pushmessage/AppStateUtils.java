/*
 * Reports the app as running exactly while the static MainActivity.instance is non-null.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.content.Context;

import org.velreren.android.video.MainActivity;

/**
 * 应用运行状态：主界面存在即视为应用在运行
 */
class AppStateUtils {

	static boolean isAppRunning(Context context) {
		return MainActivity.instance != null;
	}
}
