/*
 * Updates the share edit page's title counter after each edit. It formats the text length and the
 * page's maxTitleLength through a string resource.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.velreren.video.R;

/**
 * 标题输入：随时显示已输入字数 / 上限
 */
class CrcLogTag implements TextWatcher {
	private final ShareEditPage page;

	CrcLogTag(ShareEditPage page) {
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
		// Does nothing once the page has lost its activity or has no counter view.
		if (page.getActivity() != null && page.titleCountText != null) {
			page.titleCountText.setText(page.getActivity().getString(R.string.ppq_share_title_hint,
					new Object[] { s.length(), page.maxTitleLength }));
		}
	}
}
