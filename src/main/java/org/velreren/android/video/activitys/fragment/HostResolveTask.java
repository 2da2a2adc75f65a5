package org.velreren.android.video.activitys.fragment;

import android.net.Uri;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Resolves the interface and download hosts for the feedback report (blocking, so off the UI
 * thread).
 */
class HostResolveTask implements Runnable {

	private final FeedBackFragment fragment;

	HostResolveTask(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.ip1 = resolve(ApiHost.getBaseUrl());
		fragment.ip2 = resolve(ApiHost.getDownloadHost());
	}

	private String resolve(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		return host == null ? "" : fragment.resolveHost(host);
	}
}
