package org.velreren.android.corejar.thread.impl;

/**
 * Likes ("tops") a comment: r[0] the comment's content id. The user's auth cookie
 * goes along when logged in.
 */
public class TopFeedTask extends UserJsonQueryTask {

	public TopFeedTask() {
		super("comment/top", "content_id");
	}
}
