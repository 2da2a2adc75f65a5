/*
 * Receives loaded popup ad data and stores it in the shared LogicVar.mPopupADdata. If the home
 * page is visible, it then asks the page for a delayed show. A null result is ignored, so earlier
 * stored data stays.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;

import org.velreren.android.video.LogicVar;
import org.velreren.android.video.popupad.PopupAdLoader;

/**
 * 弹窗广告加载完成：保存数据并延时显示
 */
class PopupAdLoadCallback implements PopupAdLoader.Callback {

	private final PhoneIndexUINew page;
	private final Activity activity;

	PopupAdLoadCallback(PhoneIndexUINew page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public void onLoaded(Object data) {
		if (data == null) {
			return;
		}
		LogicVar.mPopupADdata = data;
		if (page.isPageVisible) {
			page.showPopupAdDelayed(activity);
		}
	}
}
