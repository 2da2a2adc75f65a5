package org.velreren.android.video.activitys;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of the special topic page.
 */
class SpecialLoadingDialog extends ProgressDialog {

	SpecialLoadingDialog(Context context, SpecialPlayListActivity activity, int theme) {
		super(context, theme);
	}
}
