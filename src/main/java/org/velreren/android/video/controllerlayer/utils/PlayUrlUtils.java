package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.pingback.PingbackRequest;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Play address requests made ahead of a download or a play: the url for an episode in a rate, and
 * sending it.
 */
public class PlayUrlUtils {
	public static String buildUrl(int channelId, String tvId, String vid) {
		return ApiHost.getBaseUrl() + "play_url?cid=" + channelId + "&tv_id=" + StringUtils.encoding(tvId == null ? "" : tvId)
				+ "&vid=" + StringUtils.encoding(vid == null ? "" : vid);
	}

	public static void request(Context context, String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		if (ControllerManager.getRequestController() != null) {
			ControllerManager.getRequestController().addRequest(new PingbackRequest(url));
		} else {
			new Thread(new PingbackRequest(url)).start();
		}
	}
}
