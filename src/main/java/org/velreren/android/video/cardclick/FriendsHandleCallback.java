/*
 * Receives the result of a follow or unfollow task started from a button, first hiding the
 * progress bar in every case. The raw answer is parsed by the same task. A missing answer, a null
 * parse or a network error all end in fail, which shows the text view again and shows a toast. On
 * success the text shows the new state and the user's follower count moves by one.
 */
package org.velreren.android.video.cardclick;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.velreren.android.corejar.model.ActiviteUserInfo;
import org.velreren.android.corejar.model.DynamicInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.basecore.utils.UIUtils;

/**
 * Follow / unfollow answer: the button shows the new state; a failure is told.
 */
class FriendsHandleCallback extends AbsOnAnyTimeCallBack {

	private final CardListenerCommon listener;

	private final FriendsHandleTask task;

	private final View view;

	private final boolean isAdd;

	private final DynamicInfo dynamicInfo;

	private final String friendId;

	private final TextView textView;

	private final ActiviteUserInfo userInfo;

	private final ProgressBar progressBar;

	FriendsHandleCallback(CardListenerCommon listener, FriendsHandleTask task, View view, boolean isAdd, DynamicInfo dynamicInfo,
			String friendId, TextView textView, ActiviteUserInfo userInfo, ProgressBar progressBar) {
		this.listener = listener;
		this.task = task;
		this.view = view;
		this.isAdd = isAdd;
		this.dynamicInfo = dynamicInfo;
		this.friendId = friendId;
		this.textView = textView;
		this.userInfo = userInfo;
		this.progressBar = progressBar;
	}

	public void onPostExecuteCallBack(Object... objs) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// view is required here, since its context is used both for parsing and for the toast in
		// fail.
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null : task.paras(view.getContext(), objs[0]);
		if (result == null) {
			fail();
			return;
		}
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(isAdd ? "已关注" : "+关注");
		}
		if (userInfo != null) {
			// Clamped at zero, so an unfollow at 0 followers stays 0 rather than going to -1.
			userInfo.followerCount = Math.max(0, userInfo.followerCount + (isAdd ? 1 : -1));
		}
	}

	public void onNetWorkException(Object... objs) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		fail();
	}

	private void fail() {
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
		}
		UIUtils.toast(view.getContext(), isAdd ? "关注失败" : "取消关注失败");
	}
}
