/*
 * Search item in the plus menu on the My page. It dismisses the page's popup if it is showing,
 * then opens PhoneSearchActivity with the rpage "WD" and rseat "top_navigation_plus_search"
 * extras.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import com.iqiyi.video.search.PhoneSearchActivity;

/**
 * 加号菜单里的“搜索视频”：关闭菜单，打开搜索
 */
class SearchVideoClickListener implements View.OnClickListener {

	private final PhoneMyMainUIN page;

	SearchVideoClickListener(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.popupWindow != null && page.popupWindow.isShowing()) {
			page.popupWindow.dismiss();
		}
		Intent intent = new Intent(v.getContext(), PhoneSearchActivity.class);
		intent.putExtra("rpage", "WD");
		intent.putExtra("rseat", "top_navigation_plus_search");
		v.getContext().startActivity(intent);
	}
}
