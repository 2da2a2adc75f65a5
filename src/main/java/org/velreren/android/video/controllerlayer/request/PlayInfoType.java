package org.velreren.android.video.controllerlayer.request;

public enum PlayInfoType {
	BY_TV, BY_ALBUM;
}
