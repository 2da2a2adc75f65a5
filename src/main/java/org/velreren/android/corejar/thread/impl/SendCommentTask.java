package org.velreren.android.corejar.thread.impl;

/**
 * Posts a comment on a video: r[0] album id, r[1] episode id, r[2] text. The user's auth cookie
 * goes along when logged in.
 */
public class SendCommentTask extends UserJsonQueryTask {

	public SendCommentTask() {
		super("comment/add", "album_id", "tv_id", "content");
	}
}
