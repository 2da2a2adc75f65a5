/*
 * Redraws the home page's download red dot on the given looper whenever any message arrives; what
 * the message carries is not read.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 接收 DownloadManager 的消息，刷新首页下载按钮上的红点
 */
class DownloadHandler extends Handler {

	private final PhoneIndexUINew page;

	DownloadHandler(PhoneIndexUINew page, Looper looper) {
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages can still arrive after the page's view has been torn down, and then there is no
		// dot to redraw.
		if (page.getView() == null) {
			return;
		}
		page.refreshDownloadRedDot();
	}
}
