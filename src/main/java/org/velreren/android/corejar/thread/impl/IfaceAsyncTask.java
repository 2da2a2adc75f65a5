/*
 * The url is computed in the background and registered in the task's mCurrentTask map. It stays
 * there until the result is delivered or the task is cancelled. A form body is built from the
 * task's name-value list only when the task is not a GET.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * Runs one request of a BaseIfaceDataTask through touchIfaceServer off the main thread. The
 * callback gets the body (parsed by the task when its parse flag is on), or onNetWorkException
 * with the error code when there is no body.
 */
class IfaceAsyncTask extends AsyncTask<Object, Void, Object> {

	private static final String TAG = "IfaceAsyncTask";

	private Context mContext;
	private int mMethod;
	private String mServerUrl;
	private AbsOnAnyTimeCallBack mCallBack;
	private BaseIfaceDataTask mTask;
	private Object[] mParams;
	private String mUrl;

	IfaceAsyncTask(Context context, int method, String serverUrl, AbsOnAnyTimeCallBack callBack,
			BaseIfaceDataTask task, Object... params) {
		mContext = context;
		mMethod = method;
		mServerUrl = serverUrl;
		mCallBack = callBack;
		mTask = task;
		mParams = params;
	}

	@Override
	protected Object doInBackground(Object... objs) {
		if (mTask == null) {
			return null;
		}
		// Runs off the main thread. A missing task or an empty url ends the request with null,
		// which onPostExecute passes to onNetWorkException.
		mUrl = mTask.getUrl(mContext, mParams);
		if (StringUtils.isEmpty(mUrl)) {
			return null;
		}
		// Entries are keyed by url, so a second running request with the same url replaces the
		// first entry.
		mTask.mCurrentTask.put(mUrl, this);
		HttpEntity entity = null;
		if (!mTask.isGet()) {
			try {
				List<? extends NameValuePair> list = mTask.getNameValue(mContext, mParams);
				if (list != null) {
					// A failure to build the form entity is only logged, and the request then goes
					// out with no body.
					entity = new UrlEncodedFormEntity(list, "UTF-8");
				}
			} catch (Exception e) {
				if (Logger.isDebug()) {
					e.printStackTrace();
				}
			}
		}
		Logger.log(TAG, "method = " + mMethod + " from " + mServerUrl);
		// The timeout depends on the method passed to the constructor.
		return mTask.touchIfaceServer(mContext, mUrl, BaseIfaceDataTask.getTimeout(mMethod), entity);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (mTask != null && mUrl != null) {
			// The url is untracked before any callback runs, so the entry is gone even if the
			// callback throws.
			mTask.mCurrentTask.remove(mUrl);
		}
		if (mCallBack == null) {
			return;
		}
		// An Integer result is an error code. Null covers a missing task, an empty url or no body.
		if (result == null || result instanceof Integer) {
			mCallBack.onNetWorkException(result);
			return;
		}
		// With parsing on, a paras result of null still goes to onPostExecuteCallBack, not to
		// onNetWorkException.
		if (mTask.mEnableParse) {
			mCallBack.onPostExecuteCallBack(mTask.paras(mContext, result));
		} else {
			mCallBack.onPostExecuteCallBack(result);
		}
	}

	@Override
	protected void onCancelled() {
		// Cancellation only removes the url from tracking; the callback is not called.
		if (mTask != null && mUrl != null) {
			mTask.mCurrentTask.remove(mUrl);
		}
	}
}
