package org.velreren.android.corejar.thread.impl;

/**
 * Counts the user's unread messages (r[0] is the auth cookie).
 */
public class MessageCountIfaceTask extends JsonQueryTask {

	public MessageCountIfaceTask() {
		super("msg/count", "authcookie");
	}
}
