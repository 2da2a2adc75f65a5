/*
 * Builds a dialog with one text field from the title and the button texts and listeners set
 * beforehand. The typed text is read back through getInputText, for example from a button
 * listener.
 */
package org.velreren.android.video.ppq.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 输入一段文字的对话框：标题、输入框、确定/取消
 */
public class InputDialogFragment extends DialogFragment {

	private String title;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private EditText inputView;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
	}

	/** 输入框里的文字（对话框未建好时为空） */
	public String getInputText() {
		return inputView == null ? "" : inputView.getText().toString();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Each call makes a new EditText, and getInputText reads whichever one was made last.
		inputView = new EditText(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setView(inputView);
		// The setters must run before the dialog is created; values set later don't reach this
		// builder.
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton(negativeText, negativeListener);
		return builder.create();
	}
}
