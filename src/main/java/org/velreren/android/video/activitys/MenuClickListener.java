/*
 * Starts PhoneSearchActivity on any click. The rankings activity is the context, so the intent
 * needs no new-task flag.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;

import com.iqiyi.video.search.PhoneSearchActivity;

/**
 * The top-right button of the rankings page opens search.
 */
class MenuClickListener implements View.OnClickListener {

	private final TopActivity activity;

	MenuClickListener(TopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PhoneSearchActivity.class));
	}
}
