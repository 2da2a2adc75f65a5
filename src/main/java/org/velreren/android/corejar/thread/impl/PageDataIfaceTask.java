package org.velreren.android.corejar.thread.impl;

/**
 * Album list of one top category: r[0] category id, r[1] sort id.
 */
public class PageDataIfaceTask extends CardQueryTask {

	public PageDataIfaceTask() {
		super("top_list", "category_id", "s");
	}
}
