package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * Stores the parsed page in the holder and wakes the thread waiting on HomePageDataLoader's lock.
 */
class ParseResultCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private Object[] holder;

	ParseResultCallback(Object[] holder) {
		this.holder = holder;
	}

	@Override
	public void onPostExecuteCallBack(Object... result) {
		holder[0] = StringUtils.isEmptyArray(result, 1) ? null : result[0];
		wakeUp();
	}

	@Override
	public void onNetWorkException(Object... exceptions) {
		holder[0] = null;
		wakeUp();
	}

	private void wakeUp() {
		synchronized (HomePageDataLoader.fetchLock) {
			HomePageDataLoader.fetchLock.notifyAll();
		}
	}
}
