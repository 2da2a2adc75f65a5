package org.velreren.android.video.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.model.PushMessage;

/**
 * Push callbacks while the category detail page is in front: 10 shows the push tip, 11 hides it.
 */
class DetailHandler extends Handler {

	private final CategoryDetailActivity activity;

	DetailHandler(CategoryDetailActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10 && msg.obj instanceof PushMessage) {
			activity.showPushTips((PushMessage) msg.obj);
		} else if (msg.what == 11) {
			activity.hideTips();
		}
	}
}
