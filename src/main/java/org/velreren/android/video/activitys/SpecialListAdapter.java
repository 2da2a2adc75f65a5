package org.velreren.android.video.activitys;

import com.velreren.video.cardview.adapter.CardListAdapter;

/**
 * Card list of the special topic page.
 */
class SpecialListAdapter extends CardListAdapter {

	SpecialListAdapter(SpecialPlayListActivity activity, SpecialAdapterCallback callback) {
		super(callback);
	}
}
