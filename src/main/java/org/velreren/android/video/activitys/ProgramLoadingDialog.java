package org.velreren.android.video.activitys;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of the programme list.
 */
class ProgramLoadingDialog extends ProgressDialog {

	ProgramLoadingDialog(Context context, ProgramActivity activity) {
		super(context);
	}
}
