package org.velreren.android.corejar.thread.impl;

/**
 * Publishes a comment on a topic: r[0] text, r[1] topic id, r[2] auth cookie.
 */
public class CommentPublishTask extends JsonQueryTask {

	public CommentPublishTask() {
		super("comment/publish", "content", "topic_id", "authcookie");
	}
}
