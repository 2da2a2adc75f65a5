package org.velreren.android.album;

import android.app.Activity;

import org.velreren.android.video.adapter.phone.AlbumListAdapter;

/**
 * List of album titles of an older-interface page.
 */
public class AlbumAdapter extends AlbumListAdapter {

	public AlbumAdapter(Activity activity) {
		super(activity);
	}
}
