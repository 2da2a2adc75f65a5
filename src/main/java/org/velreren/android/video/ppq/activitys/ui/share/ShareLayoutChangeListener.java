/*
 * Watches the share edit page's layout and clears focus from the title box whenever the bottom
 * edge moves down.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.view.View;

/**
 * 发布页高度变化：页面变高（软键盘收起）时标题框不再保持焦点
 */
class ShareLayoutChangeListener implements View.OnLayoutChangeListener {
	private final ShareEditPage page;

	ShareLayoutChangeListener(ShareEditPage page) {
		this.page = page;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// An oldBottom of 0 marks a first layout with nothing to compare against, so it is
		// skipped.
		if (oldBottom != 0 && bottom > oldBottom && page.titleEdit != null) {
			page.titleEdit.clearFocus();
		}
	}
}
