/*
 * Lazily creates one shared instance that keeps the context it was first given.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

/**
 * One instance per process, built with the application context.
 */
public class BaiFuBaoController {
	private static BaiFuBaoController sInstance;
	private Context mContext;

	private BaiFuBaoController(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized so two first calls cannot build two instances; the context passed on later
	 * calls is ignored.
	 */
	public static synchronized BaiFuBaoController getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BaiFuBaoController(context);
		}
		return sInstance;
	}
}
