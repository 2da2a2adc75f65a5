/*
 * Lets CallBackManager ask whether the popup ad window is showing and close it; both answers come
 * from the PopupAdManager singleton.
 */
package org.velreren.android.video.popupad;

import android.app.Activity;
import android.content.Context;

import org.velreren.android.corejar.common.callback.CallBackManager;

/**
 * 弹窗广告回调：页面跳转时由 CallBackManager 调用，关闭正在显示的弹窗广告
 */
public class PopupAdCallback implements CallBackManager.AdCallBack {

	private final Context mContext;

	public PopupAdCallback(Context context) {
		mContext = context;
	}

	@Override
	public boolean isAdWindowShowed(Activity activity) {
		return PopupAdManager.getInstance(mContext).isShowing();
	}

	@Override
	public void hideAd(Activity activity) {
		// Dismisses only while the popup is showing, so calling this with no popup up does
		// nothing.
		if (isAdWindowShowed(activity)) {
			PopupAdManager.getInstance(mContext).dismiss();
		}
	}
}
