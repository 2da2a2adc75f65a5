/*
 * Lets CallBackManager ask whether the new popup ad window is showing and close it; both answers
 * come from the PopupAdManager singleton.
 */
package org.velreren.android.video.popupad;

import android.app.Activity;
import android.content.Context;

import org.velreren.android.corejar.common.callback.CallBackManager;

/**
 * 新版弹窗广告回调：首页切换或离开时关闭正在显示的广告窗口
 */
public class NewPopupAdCallback implements CallBackManager.NewAdCallBack {

	private final Context mContext;

	public NewPopupAdCallback(Context context) {
		mContext = context;
	}

	@Override
	public boolean isNewAdWindowShowed(Activity activity) {
		return PopupAdManager.getInstance(mContext).isShowing();
	}

	@Override
	public void hideNewAdWindow(Activity activity) {
		// Dismisses only while the popup is showing, so calling this with no popup up does
		// nothing.
		if (isNewAdWindowShowed(activity)) {
			PopupAdManager.getInstance(mContext).dismiss();
		}
	}
}
