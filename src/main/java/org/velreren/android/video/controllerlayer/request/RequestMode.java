package org.velreren.android.video.controllerlayer.request;

public enum RequestMode {
	WITH_TVID, WITHOUT_TVID;
}
