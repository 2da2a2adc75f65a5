/*
 * Handles the topic albums request, hiding the loading bar in every case. A parsed ViewObject is
 * stored on the activity and bound. Any other result, or a network failure, shows the error view.
 */
package org.velreren.android.video.activitys;

import android.view.View;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Topic albums answer: shows the albums, or the error view (tap to retry).
 */
class TopicAlbumsCallback extends AbsOnAnyTimeCallBack {

	private final TopicActivity activity;

	TopicAlbumsCallback(TopicActivity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		activity.dismissLoadingBar();
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetAlbumsForTopic.paras(activity, objs[0]);
		if (result instanceof ViewObject) {
			activity.viewObject = (ViewObject) result;
			// errorView may be null, so both hiding and showing check it. Hiding clears a failure
			// left over from an earlier attempt.
			if (activity.errorView != null) {
				activity.errorView.setVisibility(View.GONE);
			}
			activity.bindAlbumInfo(activity.viewObject);
		} else {
			showError();
		}
	}

	public void onNetWorkException(Object... objs) {
		activity.dismissLoadingBar();
		showError();
	}

	private void showError() {
		if (activity.errorView != null) {
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}
}
