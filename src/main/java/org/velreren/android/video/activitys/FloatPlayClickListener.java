package org.velreren.android.video.activitys;

import android.view.View;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;

/**
 * The floating play button of the special topic page plays the topic's first album with the VIP
 * check.
 */
class FloatPlayClickListener implements View.OnClickListener {

	private final SpecialPlayListActivity activity;

	FloatPlayClickListener(SpecialPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentAlbum != null) {
			ControllerManager.getPlayerControllerCheckVip().play("", true, activity, activity.currentAlbum, new Object[4],
					PlayerActivity.class, AccountUIActivity.class);
		}
	}
}
