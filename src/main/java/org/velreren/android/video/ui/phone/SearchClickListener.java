/*
 * Home page search button: records a "search" navigation click statistic, then starts
 * PhoneSearchActivity from the clicked view's context.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import com.iqiyi.video.search.PhoneSearchActivity;

/**
 * 首页搜索按钮：打开搜索
 */
class SearchClickListener implements View.OnClickListener {

	private final PhoneIndexUINew page;

	SearchClickListener(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.sendNavigationClickStatistics("search");
		v.getContext().startActivity(new Intent(v.getContext(), PhoneSearchActivity.class));
	}
}
