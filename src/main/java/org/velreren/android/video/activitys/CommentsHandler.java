/*
 * Main-looper handler for what the comment input sends. A MSG_COMMENT string is submitted as a new
 * comment. A MSG_REPLY two-element array of card and text becomes a reply to that card.
 */
package org.velreren.android.video.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velreren.android.comment.CommentHelper;
import com.velreren.video.cardview.base.CardItem;

/**
 * Sends from the comment input: 1 a new comment (the text), 2 a reply ({card, text}).
 */
class CommentsHandler extends Handler {

	private final CommentsListActivity activity;

	CommentsHandler(CommentsListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity starts finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == CommentHelper.MSG_COMMENT && msg.obj instanceof String) {
			activity.submitComment((String) msg.obj);
		} else if (msg.what == CommentHelper.MSG_REPLY && msg.obj instanceof Object[]) {
			Object[] args = (Object[]) msg.obj;
			// Any other shape, such as a one-element array or a swapped order, is ignored.
			if (args.length == 2 && args[0] instanceof CardItem && args[1] instanceof String) {
				activity.replyToComment((CardItem) args[0], (String) args[1]);
			}
		}
	}
}
