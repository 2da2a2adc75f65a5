/*
 * Handles the back key on the progress dialog: it dismisses the dialog and, if the listener was
 * built with finishActivityWhenBack, also finishes the activity.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载框的返回键：关闭加载框，需要时同时关闭页面
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	private final PluginBaseActivity activity;
	private final boolean finishActivityWhenBack;

	DialogKeyListener(PluginBaseActivity activity, boolean finishActivityWhenBack) {
		this.activity = activity;
		this.finishActivityWhenBack = finishActivityWhenBack;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys and the key-down event return false so the dialog handles them normally;
		// acting only on release makes one press act once.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		activity.dismissProgressDialog();
		if (finishActivityWhenBack) {
			activity.finish();
		}
		// Returning true consumes the release, so the dialog's own back handling does not run as
		// well.
		return true;
	}
}
