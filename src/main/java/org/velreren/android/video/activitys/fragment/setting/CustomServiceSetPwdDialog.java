/*
 * Dialog fragment asking for a custom-service password to be set first. Confirm switches the
 * settings activity to page 6, the same page CustomServiceEnterPwdDialog opens for action 2.
 * Cancel only closes the dialog.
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
 * No custom service password yet: it has to be set first (the password page opens).
 */
public class CustomServiceSetPwdDialog extends DialogFragment {

	/**
	 * fromSwitch goes into the arguments bundle, which the fragment manager keeps when it
	 * recreates the dialog.
	 */
	public static CustomServiceSetPwdDialog newInstance(boolean fromSwitch, Object extra) {
		CustomServiceSetPwdDialog dialog = new CustomServiceSetPwdDialog();
		Bundle args = new Bundle();
		args.putBoolean("fromSwitch", fromSwitch);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.video_main_set_pwd_first)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.login_tip_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a PhoneSettingNewActivity host can switch pages; otherwise confirm
						// just closes the dialog.
						if (getActivity() instanceof PhoneSettingNewActivity) {
							((PhoneSettingNewActivity) getActivity()).switchPage(6);
						}
					}
				}).create();
	}
}
