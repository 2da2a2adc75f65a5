package org.velreren.android.video.activitys.secondpage;

import org.velreren.android.video.activitys.SecondPageActivity;

/**
 * Opens a tab card of show type 106, subshow type 8.
 */
class ShowType8CardOpener extends CardPageOpener {

	ShowType8CardOpener(SecondPageActivity activity) {
		super(activity);
	}
}
