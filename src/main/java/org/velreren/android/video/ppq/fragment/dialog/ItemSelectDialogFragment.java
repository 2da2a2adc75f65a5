/*
 * Shows a dialog with an optional title and one list entry. Tapping the entry dismisses the dialog
 * and passes the type given with setContent to the listener.
 */
package org.velreren.android.video.ppq.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 标题加一个可点的选项（如“删除”）；点选项时把 type 交给 OnItemSelectListener
 */
public class ItemSelectDialogFragment extends DialogFragment {

	/** 选中了某类操作 */
	public interface OnItemSelectListener {
		void onItemSelect(int type);
	}

	private String title;
	private String content;
	private int type;
	private OnItemSelectListener listener;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content, int type) {
		this.content = content;
		this.type = type;
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) {
			builder.setTitle(title);
		}
		// A null content still gives one blank entry, so the list always has exactly one row and
		// which is always 0, which the callback ignores.
		builder.setItems(new String[] { content == null ? "" : content }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before the listener runs.
				dialog.dismiss();
				if (listener != null) {
					listener.onItemSelect(type);
				}
			}
		});
		return builder.create();
	}
}
