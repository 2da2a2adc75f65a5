package org.velreren.android.video.activitys;

/**
 * Told by the web view client of the page the web view goes to.
 */
public interface WebViewCallback {

	void updateJumpUrl(String jumpUrl);
}
