/*
 * Process-wide holder for the pad promotion prompt's saved state. getInstance creates it on the
 * first call and returns that object afterwards. save writes the count and both flags together,
 * and isBlocked reads the blocked flag back, defaulting to false.
 */
package org.velreren.android.video.ui.phone;

import android.content.Context;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * PAD 推广弹框的状态：已显示次数、上次是否显示、是否被用户屏蔽
 */
class PadPromoteState {

	private static PadPromoteState instance;

	private final Context context;

	private PadPromoteState(Context context) {
		// Holding the application context lets the singleton outlive the activity that first
		// created it.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * synchronized stops two threads from each creating an instance on the first call.
	 */
	static synchronized PadPromoteState getInstance(Context context) {
		if (instance == null) {
			instance = new PadPromoteState(context);
		}
		return instance;
	}

	boolean isBlocked() {
		return SharedPreferencesFactory.get(context, "PROMOTE_PAD_BLOCKED", false);
	}

	void save(int times, boolean shown, boolean blocked) {
		SharedPreferencesFactory.set(context, "PROMOTE_PAD_TIMES", times);
		SharedPreferencesFactory.set(context, "PROMOTE_PAD_SHOWN", shown);
		SharedPreferencesFactory.set(context, "PROMOTE_PAD_BLOCKED", blocked);
	}
}
