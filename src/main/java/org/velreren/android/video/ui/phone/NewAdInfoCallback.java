/*
 * Receives the home ad response: objs[0] is parsed by the new-ad task, and a non-null result is
 * stored in LogicVar.mBottomADdata before the home page is asked to show it after a delay. An
 * empty response, or a network error, changes nothing.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.LogicVar;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 首页广告请求回调：保存解析结果，稍后显示
 */
class NewAdInfoCallback extends AbsOnAnyTimeCallBack {

	private final Activity activity;

	NewAdInfoCallback(Activity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		if (objs == null || objs.length == 0 || objs[0] == null) {
			return;
		}
		// A null parse leaves any previously stored ad data in place.
		Object result = IfaceDataTaskFactory.mIfaceGetNewAdInfoTask.paras(activity, objs[0]);
		if (result != null) {
			LogicVar.mBottomADdata = result;
			PhoneIndexUINew.showAdDelayed(activity);
		}
	}

	public void onNetWorkException(Object... objs) {
	}
}
