/*
 * Loads the next page of a message list and appends its messages to the fragment's dataModel,
 * taking currentTime from the new page. Either way the progress dialog closes and the pull refresh
 * stops.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.content.Context;

import org.velreren.android.corejar.model.MessageTimes;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Next page of a message list: its messages are added after the shown ones.
 */
class NextPageRequest extends HttpManager.Request<MessageTimes> {

	private final BaseMessageFragment fragment;

	NextPageRequest(BaseMessageFragment fragment, Context context, String url, Object parser, Class<MessageTimes> resultClass) {
		super(context, url, parser, resultClass);
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MessageTimes result) {
		fragment.dismissProgressDialog();
		if (fragment.listView != null) {
			fragment.listView.stopRefresh();
		}
		// A null or empty page leaves the shown list unchanged.
		if (result == null || result.messages.isEmpty()) {
			return;
		}
		// If no first page was loaded, this page becomes the data in the same way a first page
		// would.
		if (fragment.dataModel == null) {
			fragment.dataModel = result;
			fragment.messageData = result;
		} else {
			fragment.dataModel.messages.addAll(result.messages);
			// currentTime is taken from the newest page, replacing the earlier value.
			fragment.dataModel.currentTime = result.currentTime;
		}
		fragment.refreshList();
	}

	@Override
	public void onErrorResponse(HttpException e) {
		// A failed next page keeps the shown messages and shows no error view.
		fragment.dismissProgressDialog();
		if (fragment.listView != null) {
			fragment.listView.stopRefresh();
		}
	}
}
