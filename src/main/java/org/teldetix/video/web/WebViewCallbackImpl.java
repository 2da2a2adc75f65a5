package org.teldetix.video.web;

import org.velreren.basecore.utils.NetworkStatus;

/**
 * Passes network changes on to a web page the player shows.
 */
public class WebViewCallbackImpl {
	private NetworkStatus lastStatus;

	public void onNetworkChanged(NetworkStatus status) {
		lastStatus = status;
	}

	public NetworkStatus getLastStatus() {
		return lastStatus;
	}
}
