package org.velreren.android.video.activitys;

import android.view.View;

/**
 * The share bar of the special topic page shares the topic.
 */
class ShareBarClickListener implements View.OnClickListener {

	private final SpecialPlayListActivity activity;

	ShareBarClickListener(SpecialPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareAlbum(v);
	}
}
