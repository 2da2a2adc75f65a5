package org.velreren.android.video.cardclick;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Answer of an up or down vote. The count was already raised on the card, so the answer is only
 * logged.
 */
class SupportCallback extends AbsOnAnyTimeCallBack {

	private final CardClickListener listener;

	SupportCallback(CardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Logger.log("CardClickListener", "support done");
	}

	@Override
	public void onNetWorkException(Object... objs) {
		Logger.log("CardClickListener", "support failed");
	}
}
