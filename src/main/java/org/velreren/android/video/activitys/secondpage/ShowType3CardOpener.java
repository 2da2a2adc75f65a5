package org.velreren.android.video.activitys.secondpage;

import org.velreren.android.video.activitys.SecondPageActivity;

/**
 * Opens a tab card of show type 106, subshow type 3.
 */
class ShowType3CardOpener extends CardPageOpener {

	ShowType3CardOpener(SecondPageActivity activity) {
		super(activity);
	}
}
