/*
 * Dialog fragment with a cancel button and a confirm button. Confirm switches the settings
 * activity to page 7; cancel only closes the dialog.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velreren.video.R;

import org.velreren.android.video.activitys.PhoneSettingNewActivity;

/**
 * Custom service without a password yet: the services to hide are chosen first.
 */
public class CustomServiceChooseDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.video_main_choose_service)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.login_tip_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a PhoneSettingNewActivity can switch pages. With any other host, or
						// with no activity, confirm only closes the dialog.
						if (getActivity() instanceof PhoneSettingNewActivity) {
							((PhoneSettingNewActivity) getActivity()).switchPage(7);
						}
					}
				}).create();
	}
}
