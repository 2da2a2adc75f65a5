package org.velreren.android.video.controllerlayer;

/**
 * State of NetworkTaskController's request.
 */
public enum NetworkState {
	IDLE, RUNNING, FINISHED
}
