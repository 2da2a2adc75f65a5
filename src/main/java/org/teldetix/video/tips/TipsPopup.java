package org.teldetix.video.tips;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.AtNotice;

/**
 * The "at" notice shown over the player: the notice's text in a bar laid over the top of the given
 * view (a view group, such as the player's root layout), so it shows on the player's own screen.
 */
public class TipsPopup {
	private final FrameLayout bar;

	public TipsPopup(Activity activity) {
		TextView text = new TextView(activity);
		AtNotice notice = QYVideoLib.ationNotice;
		if (notice != null && notice.getContent() != null) {
			text.setText(notice.getContent());
		}
		text.setTextColor(0xFFFFFFFF);
		text.setBackgroundColor(0xCC000000);
		text.setPadding(24, 12, 24, 12);
		bar = new FrameLayout(activity);
		bar.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
	}

	public void show(View parent, int x, int y) {
		if (!(parent instanceof ViewGroup) || bar.getParent() != null) {
			return;
		}
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		((ViewGroup) parent).addView(bar, lp);
	}

	public boolean isShowing() {
		return bar.getParent() != null;
	}

	public void dismiss() {
		if (bar.getParent() instanceof ViewGroup) {
			((ViewGroup) bar.getParent()).removeView(bar);
		}
	}
}
