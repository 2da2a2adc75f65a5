/*
 * Sends one click pingback as a GET request. send builds the query string from its arguments and
 * hands it to HttpManager with the global context, expecting a String reply.
 */
package org.teldetix.video.pingback.click;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Click pingback of a card: platform, plugin key, type, pingback id, the card's log and the user.
 */
public class ClickPingback {

	private static final String URL = "http://stats.example/v5/mbd/click?";

	public void send(Object platform, String pluginKey, int type, String pingbackId, String log, String userId) {
		StringBuilder url = new StringBuilder(URL);
		// A null plugin key, pingback id or user becomes an empty value, and each is URL-encoded;
		// platform is appended through its toString, so a null platform gives "null".
		url.append("p=").append(platform).append("&k=").append(StringUtils.encoding(pluginKey == null ? "" : pluginKey))
				.append("&t=").append(type).append("&id=").append(StringUtils.encoding(pingbackId == null ? "" : pingbackId))
				.append("&u=").append(StringUtils.encoding(userId == null ? "" : userId));
		// The log is appended raw, already in query form, after an "&": log "a=1&b=2" ends the url
		// with "&u=...&a=1&b=2".
		if (!StringUtils.isEmpty(log)) {
			url.append("&").append(log);
		}
		HttpManager.Request<String> request = new HttpManager.Request<String>(QYVideoLib.s_globalContext, url.toString(), null, String.class);
		request.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(request);
	}
}
