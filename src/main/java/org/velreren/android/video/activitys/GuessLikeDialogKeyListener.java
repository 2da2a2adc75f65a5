package org.velreren.android.video.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back while guess-you-like loads: closes the dialog and the page.
 */
class GuessLikeDialogKeyListener implements DialogInterface.OnKeyListener {

	private final GuessLikeNewActivity activity;

	GuessLikeDialogKeyListener(GuessLikeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
