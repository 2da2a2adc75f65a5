/*
 * Typed task callback that splits outcomes. A non-null first result goes to onSuccess through an
 * unchecked cast. A null or empty result calls onFail(null), and a network failure passes its
 * first object, or null, to onFail.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 接口任务回调：有返回时 onSuccess，网络失败时 onFail
 */
abstract class onRequestCallback<T> extends AbsOnAnyTimeCallBack {

	public abstract void onSuccess(T result);

	public abstract void onFail(Object error);

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Object result = objs == null || objs.length == 0 ? null : objs[0];
		if (result == null) {
			onFail(null);
		} else {
			onSuccess((T) result);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		onFail(objs == null || objs.length == 0 ? null : objs[0]);
	}
}
