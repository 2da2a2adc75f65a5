/*
 * Click handler for the area around the share grid. When the fragment sits in a ShareActivity, it
 * asks that activity to go back; in any other host the click does nothing.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.view.View;

import org.velreren.android.video.ppq.activitys.ShareActivity;

/**
 * 点格子外的空白处：回到发布页
 */
class GridRootClickListener implements View.OnClickListener {
	private final ShareGridFragment fragment;

	GridRootClickListener(ShareGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() instanceof ShareActivity) {
			((ShareActivity) fragment.getActivity()).goBack();
		}
	}
}
