/*
 * Loads page one of a message list. The result becomes both dataModel and messageData, and then
 * the list is shown and refreshed. Either way the progress dialog closes and the pull refresh
 * stops; a null result or an error shows the error view.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.content.Context;

import org.velreren.android.corejar.model.MessageTimes;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * First page of a message list: replaces the shown messages; a failure shows the error view.
 */
class FirstPageRequest extends HttpManager.Request<MessageTimes> {

	private final BaseMessageFragment fragment;

	FirstPageRequest(BaseMessageFragment fragment, Context context, String url, Object parser, Class<MessageTimes> resultClass) {
		super(context, url, parser, resultClass);
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MessageTimes result) {
		fragment.dismissProgressDialog();
		// listView is null once the view is gone, so every list step is guarded.
		if (fragment.listView != null) {
			fragment.listView.stopRefresh();
		}
		if (result == null) {
			if (fragment.listView != null) {
				fragment.showErrorView();
			}
			return;
		}
		// This replaces the data rather than appending, so a first page drops any pages loaded
		// before, unlike NextPageRequest.
		fragment.dataModel = result;
		fragment.messageData = result;
		if (fragment.listView != null) {
			fragment.showListView();
			fragment.refreshList();
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
		fragment.dismissProgressDialog();
		if (fragment.listView != null) {
			fragment.listView.stopRefresh();
			fragment.showErrorView();
		}
	}
}
