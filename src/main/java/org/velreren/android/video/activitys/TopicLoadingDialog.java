package org.velreren.android.video.activitys;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of the topic page.
 */
class TopicLoadingDialog extends ProgressDialog {

	TopicLoadingDialog(Context context, TopicActivity activity, int theme) {
		super(context, theme);
	}
}
