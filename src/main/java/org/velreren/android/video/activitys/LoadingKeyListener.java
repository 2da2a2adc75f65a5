package org.velreren.android.video.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back while the programme list loads: closes the dialog and the page.
 */
class LoadingKeyListener implements DialogInterface.OnKeyListener {

	private final ProgramActivity activity;

	LoadingKeyListener(ProgramActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.dismissLoadingBar();
			activity.finish();
			return true;
		}
		return false;
	}
}
