package org.velreren.android.video.activitys;

public class SchemeRouter {
	public static Object getInstance() {
		return null;
	}
}
