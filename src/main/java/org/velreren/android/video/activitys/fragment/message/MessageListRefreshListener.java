package org.velreren.android.video.activitys.fragment.message;

import com.velreren.android.ptr.internal.RefreshListener;

/**
 * Pull down reloads the first page; the end of the list loads the next one.
 */
class MessageListRefreshListener implements RefreshListener {

	private final BaseMessageFragment fragment;

	MessageListRefreshListener(BaseMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 0;
		fragment.loadFirstPage(fragment.getMessageTypes(), fragment.getMessageSubType());
	}

	@Override
	public void onLoadMore() {
		fragment.loadNextPage(fragment.getMessageTypes(), fragment.getMessageSubType());
	}
}
