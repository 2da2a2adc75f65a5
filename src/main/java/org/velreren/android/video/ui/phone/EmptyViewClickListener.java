/*
 * Asks the discovery page to request its data again each time the empty placeholder is clicked.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 发现页空白页：点击重新请求
 */
class EmptyViewClickListener implements View.OnClickListener {

	private final PhoneDiscoveryUI page;

	EmptyViewClickListener(PhoneDiscoveryUI page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.requestData();
	}
}
