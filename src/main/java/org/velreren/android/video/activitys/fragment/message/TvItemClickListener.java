/*
 * Passes taps on TV message items to the fragment's openItem.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.view.View;

import org.velreren.android.video.adapter.phone.PhoneMsgTVAdapter;

/**
 * A TV message tapped: opened by its type.
 */
class TvItemClickListener implements PhoneMsgTVAdapter.OnItemClickListener {

	private final MessageTVFragment fragment;

	TvItemClickListener(MessageTVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		// A negative position has no item to open, so it is ignored.
		if (position >= 0) {
			fragment.openItem(position);
		}
	}
}
