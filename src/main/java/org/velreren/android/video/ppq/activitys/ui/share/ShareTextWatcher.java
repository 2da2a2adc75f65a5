/*
 * Recounts the share text after each edit and shows it as count/maxLength. The send action is
 * enabled only for a count from 1 up to maxLength.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.iqiyi.sdk.common.toolbox.StringUtils;

/**
 * 分享文字输入：显示字数 / 上限，有文字且不超限时才能发送
 */
class ShareTextWatcher implements TextWatcher {
	private final ShareTextFragment fragment;

	ShareTextWatcher(ShareTextFragment fragment) {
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
		float num = StringUtils.getExactTextLength(s.toString());
		// The measured length is a float rounded up, so 10.5 becomes 11 and even a small fraction
		// adds one to the count.
		int length = (int) Math.ceil(num);
		if (fragment.countView != null) {
			fragment.countView.setText(length + "/" + ShareTextFragment.maxLength);
		}
		fragment.setActionEnabled(length > 0 && length <= ShareTextFragment.maxLength);
	}
}
