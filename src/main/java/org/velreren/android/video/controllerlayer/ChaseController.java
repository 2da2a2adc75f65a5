package org.velreren.android.video.controllerlayer;

import android.content.Context;

/**
 * Follows the updates of the series the user chases; built with the application context.
 */
public class ChaseController {
	private Context mContext;

	public ChaseController(Context context) {
		mContext = context;
	}

	public void init() {
	}
}
