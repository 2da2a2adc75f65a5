/*
 * Fixed description of one channel in the panel; ShareItemClickListener switches on channel and
 * ShareGridAdapter reads the two resource ids.
 */
package org.velreren.android.share;

/**
 * 分享面板上的一个渠道：渠道编号、名称与图标资源
 */
public class ShareItem {
	final SharePopupController controller;
	final int channel;
	final int nameRes;
	final int iconRes;

	public ShareItem(SharePopupController controller, int channel, int nameRes, int iconRes) {
		this.controller = controller;
		this.channel = channel;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
	}
}
