package org.teldetix.video.config;

/**
 * Which player is in front: the main full player or the small one.
 */
public enum PlayerType2 {
	MAIN, MINI;
}
