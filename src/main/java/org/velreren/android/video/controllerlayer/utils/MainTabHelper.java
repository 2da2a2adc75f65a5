package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

public class MainTabHelper {
	public static void setBottomTabIndex(Context arg0, int arg1) {
	}
}
