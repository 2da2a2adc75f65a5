/*
 * Serializable pair of a search tag's display name and id.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class SearchTag implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tagName;
	public String tagId;
}
