/*
 * Upload item for the popup menus of two pages. Each constructor sets one page, and onClick uses
 * the My page's popupWindow when that page was given, else the discovery page's morePopup. The
 * static openAlbum dismisses a showing popup and starts AlbumActivity from the view's context.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.velreren.android.video.ppq.activitys.AlbumActivity;

/**
 * 弹出菜单里的“上传视频”：关闭菜单，打开选择视频上传
 */
public class UploadClickListener implements View.OnClickListener {

	private PhoneMyMainUIN myPage;
	private PhoneDiscoveryUI discoveryPage;

	UploadClickListener(PhoneMyMainUIN page) {
		this.myPage = page;
	}

	UploadClickListener(PhoneDiscoveryUI page) {
		this.discoveryPage = page;
	}

	@Override
	public void onClick(View v) {
		openAlbum(myPage != null ? myPage.popupWindow : discoveryPage.morePopup, v);
	}

	/**
	 * 关闭菜单 popup（可为 null），打开选择视频上传
	 */
	public static void openAlbum(PopupWindow popup, View v) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		v.getContext().startActivity(new Intent(v.getContext(), AlbumActivity.class));
	}
}
