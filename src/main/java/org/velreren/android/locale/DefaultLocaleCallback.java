/*
 * Brings MainActivity to the front with a localeChange extra when LocaleModeManager reports a new
 * area mode; it does nothing while the global context is null.
 */
package org.velreren.android.locale;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.MainActivity;

/**
 * 默认的语言切换回调：把主界面带到前台，由它处理语言切换。
 */
public class DefaultLocaleCallback implements LocaleCallback {

	@Override
	public void onLocaleChanged() {
		Context context = QYVideoLib.s_globalContext;
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK is needed because the global context may not be an Activity, and CLEAR_TOP
		// reuses a running MainActivity instead of stacking another.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("localeChange", true);
		context.startActivity(intent);
	}
}
