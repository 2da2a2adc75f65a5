/*
 * Shows a simple alert with the share data's title and URL. Confirming opens the share panel with
 * channels for the data's share bean, passing showExtra through; cancel just closes the alert.
 */
package org.velreren.android.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.velreren.android.corejar.model.ShareDataBean;

/**
 * The share dialog of a video: its title with a share button that passes the share bean to the
 * share flow.
 */
public class ShareDialog {
	private final Activity activity;
	private final Object source;
	private final ShareDataBean data;
	private final boolean landscape;
	private final boolean showExtra;

	public ShareDialog(Activity activity, Object source, ShareDataBean data, boolean landscape, boolean showExtra) {
		this.activity = activity;
		this.source = source;
		this.data = data;
		this.landscape = landscape;
		this.showExtra = showExtra;
	}

	public void show() {
		// Nothing is shown when the activity or the share data is missing.
		if (activity == null || data == null) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(data.title)
				.setMessage(data.url)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A confirmation with no share bean does nothing; otherwise each
						// confirmation creates its own SharePopupController.
						if (data.shareBean != null) {
							new SharePopupController().showShareWithChannels(activity, data.shareBean, showExtra);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
