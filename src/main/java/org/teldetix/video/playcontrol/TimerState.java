/*
 * Holds one constant, DEFAULT, so a TimerState value is either DEFAULT or null.
 */
package org.teldetix.video.playcontrol;

public enum TimerState {
	DEFAULT;
}
