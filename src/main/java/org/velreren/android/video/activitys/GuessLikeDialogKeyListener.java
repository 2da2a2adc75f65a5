package org.velreren.android.video.activitys;

/**
 * Back while guess-you-like loads: closes the dialog and the page.
 */
class GuessLikeDialogKeyListener extends GpsDialogKeyListener {

	GuessLikeDialogKeyListener(GuessLikeNewActivity activity) {
		super(activity);
	}
}
