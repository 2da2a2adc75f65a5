package org.velreren.android.video.controllerlayer;

import android.content.Context;

/**
 * Keeps the application context for the setting pages.
 */
public class SettingController {
	private Context mContext;

	public void init(Context context) {
		mContext = context;
	}
}
