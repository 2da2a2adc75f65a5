package org.velreren.android.video.activitys.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each typed digit fills one block (four for the password, four for the repeat); the confirm
 * button works once all eight are in.
 */
class PwdTextWatcher implements TextWatcher {

	private final CustomServiceChangePwdFragment fragment;

	PwdTextWatcher(CustomServiceChangePwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count = s.length();
		for (int i = 0; i < fragment.pwdBlocks.size(); i++) {
			fragment.pwdBlocks.get(i).setEnabled(i < count);
		}
		fragment.onDigitCountChanged(count, count > fragment.inputCount);
		fragment.inputCount = count;
		if (fragment.confirmButton != null) {
			fragment.confirmButton.setEnabled(fragment.isPwdComplete());
		}
	}
}
