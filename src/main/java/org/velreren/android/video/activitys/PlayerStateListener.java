package org.velreren.android.video.activitys;

import android.widget.Toast;

import org.teldetix.video.panel.PanelCallback;

/**
 * Player panel of a web page: leaves full screen when the player is released and tells the user
 * when playback fails.
 */
class PlayerStateListener implements PanelCallback {

	private final CommonWebViewActivity activity;

	PlayerStateListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRelease() {
		if (activity.commonWebView != null) {
			activity.commonWebView.exitFullScreen(false);
		}
	}

	@Override
	public void onPlaybackError() {
		Toast.makeText(activity, R.string.phone_download_detail_other_play_error, Toast.LENGTH_SHORT).show();
	}
}
