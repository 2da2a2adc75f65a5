/*
 * Alarm receiver for episode auto-download. On either of its two actions it asks
 * AutoDownloadController for the enabled album ids not yet checked today and, if there are any,
 * requests their latest episodes.
 */
package com.iqiyi.video.download.autodownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.video.download.util.DownloadUtil;

import org.velreren.android.corejar.log.Logger;

/**
 * 追剧闹钟（AUTO_DOWNLOAD_NEXT_REQUEST、AUTO_DOWNLOAD_NEXT_RETRY）到时，请求今天还没有查过的订阅专辑的新剧集
 */
public class AutoDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent == null ? null : intent.getAction();
		Logger.log("AutoDownloadController", "alarm: " + action);
		// Any other action, or a null one, stops here after being logged.
		if (!"AUTO_DOWNLOAD_NEXT_REQUEST".equals(action) && !"AUTO_DOWNLOAD_NEXT_RETRY".equals(action)) {
			return;
		}
		String aids = AutoDownloadController.getInstance().getEnabledAidsNotToday();
		if (!TextUtils.isEmpty(aids)) {
			DownloadUtil.requestLatestEpisodes(aids, true);
		}
	}
}
