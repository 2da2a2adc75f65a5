package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

public class PlayUrlUtils {
	public static void request(Context arg0, String arg1) {
	}
}
