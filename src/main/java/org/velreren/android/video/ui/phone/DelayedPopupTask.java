/*
 * Click listener that toggles the page's more popup below its title bar through the static toggle
 * helper.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 发现页标题栏“更多”按钮：在标题栏下方弹出菜单
 */
class DelayedPopupTask implements View.OnClickListener {

	private final PhoneDiscoveryUI page;

	DelayedPopupTask(PhoneDiscoveryUI page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		toggle(page.morePopup, page.titleBar, v);
	}

	/**
	 * 菜单开着就关上，否则在标题栏（没有时在按钮）下方右侧弹出；popup 为 null 时什么也不做
	 */
	static void toggle(PopupWindow popup, View titleBar, View v) {
		if (popup == null) {
			return;
		}
		if (popup.isShowing()) {
			popup.dismiss();
			return;
		}
		View anchor = titleBar != null ? titleBar : v;
		// The x offset equals the anchor's width, which shifts the popup right by that amount from
		// the anchor's left edge.
		popup.showAsDropDown(anchor, anchor.getWidth(), 0);
	}
}
