package org.velreren.android.video.ui.phone.download.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * Shows the episodes offered for download in a list dialog, with the one at position picked.
 */
public class DownloadDialogHelper {
	public static AlertDialog show(Activity activity, List items, int position, Object source) {
		if (activity == null || items == null) {
			return null;
		}
		CharSequence[] labels = new CharSequence[items.size()];
		for (int i = 0; i < items.size(); i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		int checked = position >= 0 && position < labels.length ? position : -1;
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setSingleChoiceItems(labels, checked, null)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialog.show();
		return dialog;
	}
}
