/*
 * Receives the programme list result and hides the loading bar first in every case. It then parses
 * the raw answer and gives a ViewObject to the activity, or shows its empty view.
 */
package org.velreren.android.video.activitys;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Programme list answer.
 */
class ProgramDataCallback extends AbsOnAnyTimeCallBack {

	private final ProgramActivity activity;

	ProgramDataCallback(ProgramActivity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		activity.dismissLoadingBar();
		// A null or empty argument array, or a null first element, skips parsing. Any result that
		// is not a ViewObject also ends in the empty view.
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetAlbumsForProgramList.paras(activity, objs[0]);
		if (result instanceof ViewObject) {
			activity.viewObject = (ViewObject) result;
			activity.showPrograms(activity.viewObject);
		} else {
			activity.showEmptyView();
		}
	}

	public void onNetWorkException(Object... objs) {
		activity.dismissLoadingBar();
		activity.showEmptyView();
	}
}
