package org.velreren.android.album;

import android.app.Activity;

import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

/**
 * Albums of a special topic (programme id), beside the topic's card list.
 */
public class SpecialAlbumAdapter extends AlbumAdapter {

	public SpecialAlbumAdapter(Activity activity, CardListAdapter cardAdapter, ViewObject data, String programId) {
		super(activity);
		setData(new Object[] { data });
	}
}
