package org.teldetix.video.event;

/**
 * The listener the player itself calls; every event does nothing unless overridden.
 */
public abstract class AbsQYVideoPlayerListener implements QYVideoPlayerCommonListener {
	public void onPrepared() {
	}

	public void onCompletion() {
	}

	public void onError(int what, int extra) {
	}

	public void onPlaying() {
	}

	public void onPaused() {
	}

	public void onBuffering(boolean buffering) {
	}

	public void onProgress(int position, int duration) {
	}

	public void onTrySeeEnd(Object tryAndSeeInfo) {
	}
}
