package org.teldetix.video.event;

/**
 * Every player event, for hosts that draw their own player UI.
 */
public interface QYVideoPlayerSelfListener extends QYVideoPlayerSimpleListener {
	void onPlaying();

	void onPaused();

	void onBuffering(boolean buffering);

	void onProgress(int position, int duration);

	void onTrySeeEnd(Object tryAndSeeInfo);
}
