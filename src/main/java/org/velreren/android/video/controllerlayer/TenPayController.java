/*
 * Lazy singleton: the first getInstance call keeps its context, and every later call returns that
 * instance, ignoring the context it passes.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

/**
 * One instance per process, built with the application context.
 */
public class TenPayController {
	private static TenPayController sInstance;
	private Context mContext;

	private TenPayController(Context context) {
		mContext = context;
	}

	public static synchronized TenPayController getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TenPayController(context);
		}
		return sInstance;
	}
}
