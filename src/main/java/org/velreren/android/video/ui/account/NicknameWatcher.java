/*
 * Text watcher that sets the page's isModifyNickname flag after every edit and then unfreezes or
 * freezes the save button to match.
 */
package org.velreren.android.video.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 昵称输入变化：与原昵称不同时允许保存
 */
class NicknameWatcher implements TextWatcher {

	private final PhoneEditPersonalInfoUI page;

	NicknameWatcher(PhoneEditPersonalInfoUI page) {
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
		// Both sides fall back to empty, so a null original nickname and a cleared field count as
		// unchanged.
		page.isModifyNickname = !text.equals(page.sNickName == null ? "" : page.sNickName);
		if (page.isModifyNickname) {
			page.unfreezeSaveButton();
		} else {
			page.freezeSaveButton();
		}
	}
}
