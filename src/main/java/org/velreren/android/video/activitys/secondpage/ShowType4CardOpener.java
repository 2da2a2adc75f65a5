package org.velreren.android.video.activitys.secondpage;

import org.velreren.android.video.activitys.SecondPageActivity;

/**
 * Opens a tab card of show type 106, subshow type 4.
 */
class ShowType4CardOpener extends CardPageOpener {

	ShowType4CardOpener(SecondPageActivity activity) {
		super(activity);
	}
}
