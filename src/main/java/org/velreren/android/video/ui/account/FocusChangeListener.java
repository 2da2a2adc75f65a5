package org.velreren.android.video.ui.account;

import android.view.View;

/**
 * 昵称、签名输入框失去焦点时收起软键盘
 */
class FocusChangeListener implements View.OnFocusChangeListener {

	private final PhoneEditPersonalInfoUI page;

	FocusChangeListener(PhoneEditPersonalInfoUI page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			page.hideSoftInput();
		}
	}
}
