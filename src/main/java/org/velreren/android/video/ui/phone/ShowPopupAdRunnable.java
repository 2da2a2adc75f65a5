/*
 * Runnable that logs the stored LogicVar.mPopupADdata when it runs. It does so only if the home
 * page is still visible, its activity is not finishing and the data is present. activity must be
 * non-null once the page is visible.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.LogicVar;

/**
 * 延时显示弹窗广告：首页可见且有数据时才显示
 */
class ShowPopupAdRunnable implements Runnable {

	private final PhoneIndexUINew page;
	private final Activity activity;

	ShowPopupAdRunnable(PhoneIndexUINew page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!page.isPageVisible || activity.isFinishing() || LogicVar.mPopupADdata == null) {
			return;
		}
		Logger.log("yzy", "phone_index-->show popup ad " + LogicVar.mPopupADdata);
	}
}
