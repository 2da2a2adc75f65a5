package org.teldetix.video.event;

/**
 * Lets a simple listener stand where the player wants an AbsQYVideoPlayerListener.
 */
public class PlayerSimpleListenerAdapter extends AbsQYVideoPlayerListener {
	private final QYVideoPlayerSimpleListener listener;

	public PlayerSimpleListenerAdapter(QYVideoPlayerSimpleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPrepared() {
		listener.onPrepared();
	}

	@Override
	public void onCompletion() {
		listener.onCompletion();
	}

	@Override
	public void onError(int what, int extra) {
		listener.onError(what, extra);
	}
}
