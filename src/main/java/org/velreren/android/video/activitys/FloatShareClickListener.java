package org.velreren.android.video.activitys;

import android.view.View;

/**
 * The floating share button of the special topic page.
 */
class FloatShareClickListener implements View.OnClickListener {

	private final SpecialPlayListActivity activity;

	FloatShareClickListener(SpecialPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareAlbum(v);
	}
}
