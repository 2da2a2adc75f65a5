package org.velreren.android.video.controllerlayer.ad;

import android.content.Context;

/**
 * Holder of the ad state; built with the application context at start.
 */
public class AdController {
	private Context mContext;

	public AdController(Context context) {
		mContext = context;
	}

	public void init() {
	}
}
