/*
 * Records the last life-cycle call the player page made, as one of seven codes, in a shared
 * singleton. Each method overwrites the state without checking order, so the state is only as
 * current as the page's own calls. isForeground is true only between onResume and the next
 * life-cycle call.
 */
package org.teldetix.video.player;

/**
 * Follows the player page through its life cycle, so other parts can ask where it stands.
 */
public class PlayerLifecycleManager {
	public static final int STATE_NONE = 0;
	public static final int STATE_CREATED = 1;
	public static final int STATE_STARTED = 2;
	public static final int STATE_RESUMED = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_STOPPED = 5;
	public static final int STATE_DESTROYED = 6;

	private static PlayerLifecycleManager instance;
	/**
	 * Starts at none until init is called, so code that asks before the page is created sees 0.
	 */
	private int state = STATE_NONE;

	public static synchronized PlayerLifecycleManager getInstance() {
		if (instance == null) {
			instance = new PlayerLifecycleManager();
		}
		return instance;
	}

	public void init() {
		state = STATE_CREATED;
	}

	public void onStart() {
		state = STATE_STARTED;
	}

	public void onResume() {
		state = STATE_RESUMED;
	}

	public void onPause() {
		state = STATE_PAUSED;
	}

	public void onStop() {
		state = STATE_STOPPED;
	}

	public void onDestroy() {
		state = STATE_DESTROYED;
	}

	public int getState() {
		return state;
	}

	public boolean isForeground() {
		return state == STATE_RESUMED;
	}
}
