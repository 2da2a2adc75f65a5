/*
 * Shows a tip popup below the home page's history button and removes it 3000 ms later. It is run
 * later than it is created, so by then the page may be hidden or its layout detached; it then does
 * nothing.
 */
package org.velreren.android.video.ui.phone;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.android.video.R;

/**
 * 播放历史气泡：在历史按钮下方显示 3 秒
 */
class HistoryTipsRunnable implements Runnable {

	private final PhoneIndexUINew page;

	HistoryTipsRunnable(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void run() {
		// A null window token means the anchor is not attached to a window, and showing a popup
		// against it would fail.
		if (!page.isPageVisible || page.historyLayout == null || page.historyLayout.getWindowToken() == null) {
			return;
		}
		TextView tips = new TextView(page.historyLayout.getContext());
		tips.setText(R.string.video_ui_history_tips);
		tips.setTextColor(Color.WHITE);
		tips.setBackgroundColor(Color.DKGRAY);
		final PopupWindow popup = new PopupWindow(tips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(page.historyLayout);
		// The no-argument Handler binds to the looper of the thread running this code, so the
		// dismissal comes back to the thread that showed the popup.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// An outside touch may already have closed the popup, so it is dismissed only if
				// still showing.
				if (popup.isShowing()) {
					popup.dismiss();
				}
			}
		}, 3000);
	}
}
