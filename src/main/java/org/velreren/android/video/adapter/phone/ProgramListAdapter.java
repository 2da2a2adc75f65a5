/*
 * Album list adapter that also keeps the category id it was built for; the given data is handed to
 * the base adapter at construction.
 */
package org.velreren.android.video.adapter.phone;

import android.app.Activity;

/**
 * Albums of the programme list.
 */
public class ProgramListAdapter extends AlbumListAdapter {

	private final int categoryId;

	public ProgramListAdapter(Activity activity, Object[] data, int categoryId) {
		super(activity);
		this.categoryId = categoryId;
		setData(data);
	}

	public int getCategoryId() {
		return categoryId;
	}
}
