/*
 * Carries a category id, a sort and a page number, each as a string, with no behaviour of its own.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class CategoryPageParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mCategoryId;
	public String mSort;
	public String mPageNo;
}
