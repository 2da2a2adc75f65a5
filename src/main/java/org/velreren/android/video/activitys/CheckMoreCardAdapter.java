/*
 * Card list adapter of the see-more page; only the card listener is passed on to the base adapter.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;

import com.velreren.video.cardview.adapter.CardListAdapter;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * Card list of the see-more page.
 */
class CheckMoreCardAdapter extends CardListAdapter {

	CheckMoreCardAdapter(Activity activity, CardListenerCommon listener) {
		super(listener);
	}
}
