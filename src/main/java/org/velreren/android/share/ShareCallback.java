/*
 * Implemented by callers of the share panel to learn, per channel, whether a share succeeded.
 */
package org.velreren.android.share;

/**
 * 分享结果回调，channel为分享渠道
 */
public interface ShareCallback {
	void onShareResult(int channel, boolean success);
}
