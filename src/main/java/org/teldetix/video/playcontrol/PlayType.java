/*
 * Kinds of play kept in PlayerCore's playerStatus, which starts at DEFAULT.
 */
package org.teldetix.video.playcontrol;

public enum PlayType {
	STANDARD_SECONDARY, STANDARD, SOURCE_69, SOURCE_38, SOURCE_14, NO_SOURCE, INITIAL, DEFAULT;
}
