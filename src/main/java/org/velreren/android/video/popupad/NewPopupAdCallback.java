package org.velreren.android.video.popupad;

import android.app.Activity;
import android.content.Context;

/**
 * 新版弹窗广告回调：首页切换或离开时关闭正在显示的广告窗口
 */
public class NewPopupAdCallback {

	private final Context mContext;

	public NewPopupAdCallback(Context context) {
		mContext = context;
	}

	public boolean isNewAdWindowShowed(Activity activity) {
		return PopupAdManager.getInstance(mContext).isShowing();
	}

	public void hideNewAdWindow(Activity activity) {
		if (isNewAdWindowShowed(activity)) {
			PopupAdManager.getInstance(mContext).dismiss();
		}
	}
}
