package org.teldetix.video.message;

/**
 * A message posted to the player: a what code and its data.
 */
public class PlayerEvent {
	public final int what;
	public final Object data;

	public PlayerEvent(int what, Object data) {
		this.what = what;
		this.data = data;
	}
}
