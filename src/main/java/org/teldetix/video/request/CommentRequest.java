package org.teldetix.video.request;

import android.content.Context;

import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.thread.impl.UserJsonQueryTask;

/**
 * Comment requests of the player page.
 */
public class CommentRequest {

	/** Replies to a comment: params[0] the comment's content id, params[1] the replied reply's id ("" for none), params[2] the text. */
	public static void sendReply(Context context, IDataTask.AbsOnAnyTimeCallBack callback, Object[] params) {
		new ReplyTask().todo(context, "CommentRequest.sendReply", callback, params);
	}

	static class ReplyTask extends UserJsonQueryTask {
		ReplyTask() {
			super("comment/reply", "content_id", "reply_id", "content");
		}
	}
}
