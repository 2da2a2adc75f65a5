package org.velreren.android.video.controllerlayer.request;

/**
 * How play info is asked for: by episode (tv) or by album.
 */
public enum PlayInfoType {
	BY_TV, BY_ALBUM
}
