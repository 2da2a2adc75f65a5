/*
 * Text watcher that shows the current sign length and keeps isModifySign and the save button in
 * step with whether the text differs from the original.
 */
package org.velreren.android.video.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个性签名输入变化：显示已输入字数；与原签名不同时允许保存
 */
class PersonalSignChangeLister implements TextWatcher {

	private final PhoneEditPersonalInfoUI page;

	PersonalSignChangeLister(PhoneEditPersonalInfoUI page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s == null ? "" : s.toString();
		if (page.tv_input_word != null) {
			// The count is the char length, so typing "abc" shows 3.
			page.tv_input_word.setText(String.valueOf(text.length()));
		}
		// A null original and an empty field compare equal, so clearing an unset sign freezes
		// saving.
		page.isModifySign = !text.equals(page.sSign == null ? "" : page.sSign);
		if (page.isModifySign) {
			page.unfreezeSaveButton();
		} else {
			page.freezeSaveButton();
		}
	}
}
