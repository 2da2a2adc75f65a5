/*
 * Focus listener for the profile edit page. Losing focus hides the keyboard, and gaining it starts
 * nickname or sign editing, chosen by comparing fixed view ids.
 */
package org.velreren.android.video.ui.account;

import android.view.View;

/**
 * 昵称、签名输入框得到焦点时开始编辑（记录修改），失去焦点时收起软键盘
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
		} else if (v.getId() == 2131429403) {
			page.editNickName();
		} else if (v.getId() == 2131429415) {
			page.editSign();
		}
	}
}
