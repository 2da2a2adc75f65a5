/*
 * Keeps at most one tips popup on screen through a lazily created singleton. Showing first
 * dismisses any popup still visible, then creates a new one and sets the showing flag that
 * PlayerActivity.hideTips checks. Dismissing clears that flag and also drops the global notice
 * once all its show flags have been removed.
 */
package org.teldetix.video.tips;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class TipsManager {

	public final static String TAG = TipsManager.class.getSimpleName();
	private static TipsManager instance = null;
	private TipsPopup tipsShowTask = null;
	private boolean showing = false;
	public static int tipsHeight = 0;

	public static TipsManager getInstance() {
		if (instance == null) {
			instance = new TipsManager();
		}
		return instance;
	}

	public void showTipsJoinAction(View parentView, boolean inLandscape, Activity hostActivity) {
		Logger.log("tips", TAG + ":showTipsJoinAction: start");
		int topMargin = 0;
		if (inLandscape) {
			// 顶部偏移取导航图片的高度，只计算一次
			if (tipsHeight == 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(hostActivity.getResources(), ResourceUtils.getDrawableId("phone_navi_recom"));
				tipsHeight = bitmap.getHeight();
				bitmap.recycle();
			}
			topMargin = tipsHeight;
		}

		if (tipsShowTask != null && tipsShowTask.isShowing()) {
			tipsShowTask.dismiss();
			tipsShowTask = null;
		}
		tipsShowTask = new TipsPopup(hostActivity);
		tipsShowTask.show(parentView, 0, topMargin);
		showing = true;
	}

	public void dismissTipsJoinAction() {

		Logger.log("tips", TAG + ":dismissTipsJoinAction: start");
		if (QYVideoLib.ationNotice != null && StringUtils.isEmpty(QYVideoLib.ationNotice.getShowFlags())) {
			QYVideoLib.ationNotice = null;
		}
		if (tipsShowTask != null) {
			tipsShowTask.dismiss();
			tipsShowTask = null;
		}
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
