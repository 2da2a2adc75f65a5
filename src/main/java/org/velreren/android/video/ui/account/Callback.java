/*
 * Task callback that funnels both outcomes into success: the first result object, or null when
 * there is none or the network failed.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 接口任务回调：返回（网络失败时为 null）交给 success
 */
abstract class Callback extends AbsOnAnyTimeCallBack {

	public abstract void success(Object result);

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		success(objs == null || objs.length == 0 ? null : objs[0]);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		success(null);
	}
}
