/*
 * Whether playback runs online or offline, as two plain constants.
 */
package org.velreren.android.corejar.bridge;

public enum PlayMode {
	ONLINE, OFFLINE;
}
