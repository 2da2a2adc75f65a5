package org.velreren.android.video.activitys.fragment.setting;

import android.text.Editable;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * Digits only, at most eight; no input while a mismatch is shown.
 */
class PwdKeyListener extends NumberKeyListener {

	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	private final CustomServiceChangePwdFragment fragment;

	PwdKeyListener(CustomServiceChangePwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
		if (fragment.isWaiting) {
			return true;
		}
		if (keyCode != KeyEvent.KEYCODE_DEL && content.length() >= 8) {
			return true;
		}
		return super.onKeyDown(view, content, keyCode, event);
	}
}
