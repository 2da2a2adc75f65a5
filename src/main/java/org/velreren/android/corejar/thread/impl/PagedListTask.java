package org.velreren.android.corejar.thread.impl;

/**
 * Paged "guess you like" list: r[0] album id, r[1] page number, r[2] page size.
 */
public class PagedListTask extends CardQueryTask {

	public PagedListTask() {
		super("guess_like", "album_id", "pn", "ps");
	}
}
