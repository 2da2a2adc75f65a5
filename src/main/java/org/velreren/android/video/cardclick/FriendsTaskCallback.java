/*
 * Finishes a follow or unfollow request made from a card. Whatever the outcome, the user and the
 * text extra leave the requesting state and the adapter redraws the model. Only when the task's
 * parsed answer equals "success" is the new follow type stored. A network error, a missing answer
 * or any other value counts as failure and also shows a toast.
 */
package org.velreren.android.video.cardclick;

import android.content.Context;
import android.widget.Toast;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.model.item.User;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Answer of a follow or unfollow from a card: the user (or the text's user) is no longer
 * requesting and, on success, is followed (type 1) or not (type 0); the row is drawn again.
 */
class FriendsTaskCallback extends AbsOnAnyTimeCallBack {

	private final CardClickListener listener;
	private final User user;
	private final TEXT.Extra extra;
	private final FriendsHandleTask task;
	private final boolean isSubscribe;
	private final ICardAdapter adapter;
	private final AbstractCardModel model;

	FriendsTaskCallback(CardClickListener listener, User user, TEXT.Extra extra, FriendsHandleTask task,
			boolean isSubscribe, ICardAdapter adapter, AbstractCardModel model) {
		this.listener = listener;
		this.user = user;
		this.extra = extra;
		this.task = task;
		this.isSubscribe = isSubscribe;
		this.adapter = adapter;
		this.model = model;
	}

	private void finish(boolean success) {
		// true (follow) is stored as type 1 and false (unfollow) as 0.
		int type = isSubscribe ? 1 : 0;
		if (user != null) {
			user.requesting = false;
			if (success) {
				user.type = type;
			}
		}
		if (extra != null) {
			extra.requesting = false;
			if (success) {
				extra.type = type;
			}
		}
		// The redraw also runs on failure, so the row reflects the cleared requesting flags.
		if (adapter != null) {
			adapter.notifyDataChanged(model);
		}
		// The global context lets the toast run without a view; if it is unset, the failure is
		// silent.
		Context context = QYVideoLib.s_globalContext;
		if (!success && context != null) {
			Toast.makeText(context, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: task.paras(QYVideoLib.s_globalContext, objs[0]);
		// Calling equals on the literal keeps a null result a failure without a separate null
		// check.
		finish("success".equals(result));
	}

	@Override
	public void onNetWorkException(Object... objs) {
		finish(false);
	}
}
