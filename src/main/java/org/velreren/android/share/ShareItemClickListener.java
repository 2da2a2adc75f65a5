/*
 * Handles a tap on a channel in the panel grid. It looks up the item, logs a landscape or portrait
 * event pair for it, starts the share for that channel and then closes the panel.
 */
package org.velreren.android.share;

import android.view.View;
import android.widget.AdapterView;

import org.velreren.android.corejar.model.SharePlatform;

/**
 * 点击分享渠道：0 微信好友，6 微信群，1 朋友圈，2 QQ，3 QQ空间，4 新浪微博，5 支付宝
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private final SharePopupController controller;

	ShareItemClickListener(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes shareItems directly, so the grid must show the same list in the same
		// order.
		ShareItem item = controller.shareItems.get(position);
		switch (item.channel) {
		case 0:
		case 1:
		case 6:
			// Channels 0, 1 and 6 log one event pair, and each is passed on with its own number.
			controller.logShareEvent("land_share_wx_friend", "vertical_share_wx_friend");
			controller.shareViaDeliver(item.channel);
			break;
		case 2:
			controller.logShareEvent("land_share_qq", "vertical_share_qq");
			controller.shareByChannel(2);
			break;
		case 3:
			controller.logShareEvent("land_share_qzone", "vertical_share_qzone");
			controller.shareByChannel(3);
			break;
		case 4:
			controller.logShareEvent("land_share_sina", "vertical_share_sina");
			controller.shareToPlatform(SharePlatform.SINA);
			break;
		case 5:
			controller.logShareEvent("land_share_zfb", "vertical_share_zfb");
			controller.shareToAlipay();
			break;
		default:
			break;
		}
		// The panel is closed after every tap, including unknown channels that fall to default.
		controller.dismissShareDialog();
	}
}
