package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

public class P2PTools {
	public static void initP2P(Context arg0, int arg1) {
	}
	public static void pauseP2P() {
	}
}
