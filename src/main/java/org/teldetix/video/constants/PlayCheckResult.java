/*
 * The possible outcomes of checking whether and how a video plays.
 */
package org.teldetix.video.constants;

public enum PlayCheckResult {
	RATE_DOWNLOADED, RATE_AVAILABLE, PLAY_DIRECT, NETWORK_ERROR, DOWNLOADED, BLOCKED;
}
