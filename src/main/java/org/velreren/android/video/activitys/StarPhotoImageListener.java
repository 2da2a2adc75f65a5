package org.velreren.android.video.activitys;

import android.graphics.Bitmap;

import org.velreren.basecore.imageloader.ImageLoader;

/**
 * The star's photo arrived: it is also shown as the header cover.
 */
class StarPhotoImageListener implements ImageLoader.ImageListener {

	private final StarInfoActivity activity;

	StarPhotoImageListener(StarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(int code) {
	}

	@Override
	public void onSuccessResponse(Bitmap bitmap, String url, boolean isFromCache) {
		if (bitmap != null && activity.coverView != null) {
			activity.coverView.setImageBitmap(bitmap);
		}
	}
}
