package org.teldetix.video.tips;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.AtNotice;

/**
 * The "at" notice shown over the player: the notice's text in a popup at the top of the given
 * view.
 */
public class TipsPopup {
	private final PopupWindow popup;

	public TipsPopup(Activity activity) {
		TextView text = new TextView(activity);
		AtNotice notice = QYVideoLib.ationNotice;
		if (notice != null && notice.getContent() != null) {
			text.setText(notice.getContent());
		}
		text.setTextColor(0xFFFFFFFF);
		text.setPadding(24, 12, 24, 12);
		popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
		popup.setOutsideTouchable(true);
	}

	public void show(View parent, int x, int y) {
		if (parent == null || parent.getWindowToken() == null) {
			return;
		}
		popup.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
