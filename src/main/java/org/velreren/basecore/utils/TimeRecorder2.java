package org.velreren.basecore.utils;

import android.content.Context;

public class TimeRecorder2 {
	public static void onTaskStart(Context arg0, String arg1, String arg2) {
	}
}
