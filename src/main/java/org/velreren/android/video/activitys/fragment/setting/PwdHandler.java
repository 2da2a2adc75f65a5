package org.velreren.android.video.activitys.fragment.setting;

import android.os.Handler;
import android.os.Looper;

/**
 * UI-thread handler of the password page; it runs the delayed reset after a mismatch.
 */
class PwdHandler extends Handler {

	private final CustomServiceChangePwdFragment fragment;

	PwdHandler(CustomServiceChangePwdFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
}
