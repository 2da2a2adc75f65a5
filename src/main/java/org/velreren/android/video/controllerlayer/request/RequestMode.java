package org.velreren.android.video.controllerlayer.request;

/**
 * Whether play data is asked for a given episode or for the album's default one.
 */
public enum RequestMode {
	WITH_TVID, WITHOUT_TVID
}
