package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.basecore.http.HttpManager;

/**
 * Sets up a pingback request: its URL already carries the user, the login cookie and the data
 * (params), so the app's common parameters are not added again.
 */
public class PingbackRequestTask {

	public static void bindParams(Context context, HttpManager.Request<?> request, Object[] params) {
		request.disableAppendCommonParams();
	}
}
