/*
 * Dialog fragment with a numeric password field. Confirm compares the entry with the stored
 * custom-service password and, when they match, runs the action given to newInstance. Action 1
 * opens page 7, action 2 opens page 6, and any other action turns custom service off.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.velreren.video.R;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;

/**
 * Asks for the custom service password. Right password: action 0 turns custom service off, 1 opens
 * the service choice, 2 the password change.
 */
public class CustomServiceEnterPwdDialog extends DialogFragment {

	/**
	 * The values go into the arguments bundle, which the fragment manager keeps when it recreates
	 * the dialog.
	 */
	public static CustomServiceEnterPwdDialog newInstance(int actionFlag, boolean appStoreNotInstalled) {
		CustomServiceEnterPwdDialog dialog = new CustomServiceEnterPwdDialog();
		Bundle args = new Bundle();
		args.putInt("action", actionFlag);
		args.putBoolean("appStoreNotInstalled", appStoreNotInstalled);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText input = new EditText(getActivity());
		// Number class with the password variation: digits only, shown masked.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.video_main_enter_pwd).setView(input)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.login_tip_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkPwd(input.getText().toString());
					}
				}).create();
	}

	private void checkPwd(String text) {
		if (!(getActivity() instanceof PhoneSettingNewActivity)) {
			return;
		}
		PhoneSettingNewActivity activity = (PhoneSettingNewActivity) getActivity();
		// -1 means no password is stored, which always fails the check below.
		int stored = SharedPreferencesFactory.getCustomServicePwd(activity, -1);
		int entered;
		try {
			// Only exactly four characters are parsed: "0123" gives 123, while "123" gives -2.
			// Since a non-negative stored value is required below, -2 never matches.
			entered = text.length() == 4 ? Integer.parseInt(text) : -2;
		} catch (NumberFormatException e) {
			entered = -2;
		}
		// A missing password and a wrong one get the same toast.
		if (stored < 0 || entered != stored) {
			Toast.makeText(activity, R.string.video_main_pwd_wrong, Toast.LENGTH_SHORT).show();
			return;
		}
		// Missing arguments count as action 0.
		int action = getArguments() == null ? 0 : getArguments().getInt("action");
		if (action == 1) {
			activity.switchPage(7);
		} else if (action == 2) {
			activity.switchPage(6);
		} else {
			// Custom service is turned off through the fragment tagged "Common", and only if that
			// fragment is a PhoneSettingCommonFuncFragment.
			Fragment common = activity.getSupportFragmentManager().findFragmentByTag("Common");
			if (common instanceof PhoneSettingCommonFuncFragment) {
				((PhoneSettingCommonFuncFragment) common).updateCustomServiceOptions(false);
			}
		}
	}
}
