/*
 * Cancels the fragment's currently shown toast, if there is one, whenever the blank page area is
 * clicked.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

/**
 * 点击页面空白处：收起正在显示的提示（toast）
 */
class ActivityViewClickListener implements View.OnClickListener {

	private final PayBaseFragment fragment;

	ActivityViewClickListener(PayBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.mToast != null) {
			fragment.mToast.cancel();
		}
	}
}
