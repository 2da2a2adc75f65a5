/*
 * Gives every feedback category box an 8-pixel margin on all four sides inside the RecyclerView.
 */
package org.velreren.android.video.activitys.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the feedback category boxes.
 */
class ChannelItemDecoration extends RecyclerView.ItemDecoration {

	private final FeedBackFragment fragment;

	ChannelItemDecoration(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The offsets are raw pixels, not dp, and the same for every position, so two neighbouring
		// boxes end up 16 pixels apart.
		outRect.set(8, 8, 8, 8);
	}
}
