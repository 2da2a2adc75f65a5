package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

/**
 * Hands the body of an interface answer to the task's own paras, so that the callback gets the
 * parsed result. A null result counts as a failure.
 */
class IfaceResponseParser extends HttpManager.Parser<Object> {

	private Context mContext;
	private BaseIfaceDataTask mTask;

	IfaceResponseParser(Context context, BaseIfaceDataTask task) {
		mContext = context;
		mTask = task;
	}

	@Override
	protected Object parse(String data) {
		if (mTask == null || data == null) {
			return null;
		}
		return mTask.paras(mContext, data);
	}

	@Override
	public Object parse(JSONObject json) {
		return json == null ? null : parse(json.toString());
	}

	@Override
	protected boolean isSuccessData(Object data) {
		return data != null;
	}
}
