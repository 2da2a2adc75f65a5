package org.teldetix.video.playcontrol;

/**
 * The play states a VideoPlayer moves through; PlayListeners get the ordinal.
 */
public enum PlayerState2 {
	IDLE, PREPARING, PLAYING, PAUSED, BUFFERING, COMPLETED, STOPPED, ERROR
}
