/*
 * Forwards both the result and the network error to the wrapped callback unchanged.
 */
package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.thread.IDataTask;

/**
 * Passes the page request's result on to the wrapped callback.
 */
class PageRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private IDataTask.AbsOnAnyTimeCallBack callBack;

	PageRequestCallback(IDataTask.AbsOnAnyTimeCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onPostExecuteCallBack(Object... result) {
		// A null wrapped callback makes both methods no-ops, so the result is dropped.
		if (callBack != null) {
			callBack.onPostExecuteCallBack(result);
		}
	}

	@Override
	public void onNetWorkException(Object... exceptions) {
		if (callBack != null) {
			callBack.onNetWorkException(exceptions);
		}
	}
}
