package org.velreren.android.video.adapter.phone;

import android.app.Activity;

/**
 * Albums recommended by the Dubo page.
 */
public class DuboAdapter extends AlbumListAdapter {

	public DuboAdapter(Activity activity) {
		super(activity);
	}
}
