package org.velreren.android.corejar.thread.impl;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Gets the answer of an IfaceRequestTask's request: the task's URL is no longer tracked, and the
 * owner's current callback gets the result or the network failure.
 */
class IfaceResponseCallback implements HttpManager.IHttpRequestCallBack {

	private static final String TAG = "IfaceResponseCallback";

	private final IfaceRequestTask mOwner;

	IfaceResponseCallback(IfaceRequestTask owner) {
		mOwner = owner;
	}

	private void release() {
		if (mOwner.task != null && mOwner.url != null) {
			mOwner.task.mCurrentTask.remove(mOwner.url);
		}
	}

	@Override
	public void onResponse(Object response) {
		release();
		Logger.log(TAG, "onResponse: " + mOwner.url);
		if (mOwner.callback != null) {
			mOwner.callback.onPostExecuteCallBack(response);
		}
	}

	@Override
	public void onErrorResponse(HttpException error) {
		release();
		Logger.log(TAG, "onErrorResponse: " + mOwner.url + " " + error);
		if (mOwner.callback != null) {
			mOwner.callback.onNetWorkException(error);
		}
	}
}
