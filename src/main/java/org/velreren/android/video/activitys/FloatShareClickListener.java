package org.velreren.android.video.activitys;

/**
 * The floating share button of the special topic page.
 */
class FloatShareClickListener extends ShareBarClickListener {

	FloatShareClickListener(SpecialPlayListActivity activity) {
		super(activity);
	}
}
