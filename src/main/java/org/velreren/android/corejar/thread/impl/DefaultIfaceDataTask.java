package org.velreren.android.corejar.thread.impl;

/**
 * Generic album list: r[0] list type, r[1] id, r[2] page number (-1 for the first).
 */
public class DefaultIfaceDataTask extends CardQueryTask {

	public DefaultIfaceDataTask() {
		super("program_list", "type", "id", "pn");
	}
}
