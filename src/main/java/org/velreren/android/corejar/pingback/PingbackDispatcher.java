package org.velreren.android.corejar.pingback;

import android.net.Uri;

import java.util.Map;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Turns statistics entries into pingback urls on the statistics server ("act" with the entry's
 * type as t and its values as parameters) and queues them on the pingback sender.
 */
public class PingbackDispatcher {
	private static PingbackDispatcher instance;
	private final PingbackSender sender = new PingbackSender();

	public static synchronized PingbackDispatcher getInstance() {
		if (instance == null) {
			instance = new PingbackDispatcher();
		}
		return instance;
	}

	public static String buildUrl(PingbackEntry entry) {
		Uri.Builder builder = Uri.parse(ApiHost.getPingbackUrl()).buildUpon().appendEncodedPath("act");
		builder.appendQueryParameter("t", String.valueOf(entry.type));
		for (Map.Entry<String, String> param : entry.getParams().entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
		}
		return builder.build().toString();
	}

	public void dispatch(PingbackEntry entry) {
		if (entry == null) {
			return;
		}
		sender.send(new Pingback(buildUrl(entry), entry.type, new Object[0]));
	}
}
