/*
 * A serializable record of a count paired with a category id and a category name.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class GpsWeight implements Serializable {

	private static final long serialVersionUID = 1L;

	public int count;
	public int categoryId;
	public String categoryName;
}
