package org.velreren.android.corejar.model;

import android.content.Context;

/**
 * A request to the router plugin: list the user's routers, or add a task (download to a router).
 */
public class RouterEventData {
	public RouterEventType type;
	public Context context;
	public RouterTask task;
	public Object callback;

	/** A task for the router: what to fetch, and for which user. */
	public static class RouterTask {
		public String uid;
		public String url;
		public String name;

		public void setUid(String uid) {
			this.uid = uid;
		}
	}
}
