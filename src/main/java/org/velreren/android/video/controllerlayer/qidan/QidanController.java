package org.velreren.android.video.controllerlayer.qidan;

public class QidanController {
	public static Object getInstance() {
		return null;
	}
}
