/*
 * Serializable record of one search history entry: its text, type, id and creation time.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class SearchHistoryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String content;
	public int type;
	public int id;
	public long createTime;
}
