package org.teldetix.video.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the load tasks a player page object started, so they can be cancelled together.
 */
public class PlayerDataHelper {
	private final List<PageLoadTask> tasks = new ArrayList<PageLoadTask>();

	public synchronized void add(PageLoadTask task) {
		tasks.add(task);
	}

	/** Cancels every task and forgets them. */
	public synchronized void cancel() {
		for (PageLoadTask task : tasks) {
			task.cancel();
		}
		tasks.clear();
	}

	/** Forgets the tasks without cancelling them. */
	public synchronized void clear() {
		tasks.clear();
	}
}
