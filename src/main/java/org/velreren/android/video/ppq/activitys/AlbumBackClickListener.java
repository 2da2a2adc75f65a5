/*
 * Click listener that finishes the album activity it was built with, whichever view was clicked.
 */
package org.velreren.android.video.ppq.activitys;

import android.view.View;

/**
 * 相册页返回按钮：关闭页面
 */
class AlbumBackClickListener implements View.OnClickListener {

	private final AlbumActivity activity;

	AlbumBackClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
