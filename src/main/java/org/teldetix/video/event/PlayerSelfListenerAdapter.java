/*
 * Adapts a self listener: the superclass forwards the prepared, completion and error events, and
 * this class forwards the playing, paused, buffering, progress and try-see-end events to the same
 * object.
 */
package org.teldetix.video.event;

/**
 * Lets a self listener stand where the player wants an AbsQYVideoPlayerListener.
 */
public class PlayerSelfListenerAdapter extends PlayerSimpleListenerAdapter {
	/**
	 * Kept here with the self type, because the superclass stores it only as a simple listener.
	 */
	private final QYVideoPlayerSelfListener listener;

	public PlayerSelfListenerAdapter(QYVideoPlayerSelfListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void onPlaying() {
		listener.onPlaying();
	}

	@Override
	public void onPaused() {
		listener.onPaused();
	}

	@Override
	public void onBuffering(boolean buffering) {
		listener.onBuffering(buffering);
	}

	@Override
	public void onProgress(int position, int duration) {
		listener.onProgress(position, duration);
	}

	@Override
	public void onTrySeeEnd(Object tryAndSeeInfo) {
		listener.onTrySeeEnd(tryAndSeeInfo);
	}
}
