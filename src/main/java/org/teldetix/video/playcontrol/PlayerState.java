/*
 * Holds one constant, DEFAULT; PlayerCore keeps one in playerState, null until it is set.
 */
package org.teldetix.video.playcontrol;

public enum PlayerState {
	DEFAULT;
}
