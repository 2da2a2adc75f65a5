/*
 * Runnable holding only an activity. When it runs with the activity alive and
 * LogicVar.mBottomADdata set, it logs that bottom ad data; otherwise it does nothing.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.LogicVar;

/**
 * 延时显示首页广告：页面仍在时才显示缓存的广告数据
 */
class ShowAdRunnable implements Runnable {

	private final Activity activity;

	ShowAdRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity == null || activity.isFinishing() || LogicVar.mBottomADdata == null) {
			return;
		}
		Logger.log("yzy", "phone_index-->show bottom ad " + LogicVar.mBottomADdata);
	}
}
