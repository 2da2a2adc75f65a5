package org.teldetix.video.event;

/**
 * The few player events a simple host cares about.
 */
public interface QYVideoPlayerSimpleListener extends QYVideoPlayerCommonListener {
	void onPrepared();

	void onCompletion();

	void onError(int what, int extra);
}
