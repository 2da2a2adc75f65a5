/*
 * Passes a page request's outcome to whichever home page callback is current when the result
 * arrives.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * Result of loadHomePage's request: the parsed page goes to the current callback.
 */
class FetchCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private Context context;

	FetchCallback(Context context) {
		this.context = context;
	}

	/**
	 * Read at each delivery, so a callback set after the request began still gets the result;
	 * defaultCallback is used when none is set.
	 */
	private HomePageCallback getCallback() {
		return HomePageDataLoader.callback != null ? HomePageDataLoader.callback
				: HomePageDataLoader.defaultCallback;
	}

	@Override
	public void onPostExecuteCallBack(Object... result) {
		// An array that StringUtils reports empty, or a null first element, counts as a failure.
		if (StringUtils.isEmptyArray(result, 1) || result[0] == null) {
			getCallback().onFailure(null);
			return;
		}
		getCallback().onSuccess(result[0]);
	}

	@Override
	public void onNetWorkException(Object... exceptions) {
		getCallback().onFailure(null);
	}
}
