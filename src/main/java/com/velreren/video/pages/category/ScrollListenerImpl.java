/*
 * Scroll listener that asks the category fragment to report the visible cards each time the list
 * comes to rest.
 */
package com.velreren.video.pages.category;

import android.support.v7.widget.RecyclerView;

/**
 * Reports the cards that became visible once scrolling stops.
 */
class ScrollListenerImpl extends RecyclerView.OnScrollListener {
	private final BaseCategoryFragment fragment;

	ScrollListenerImpl(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Dragging and settling states are ignored, so reporting waits until motion ends.
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			fragment.preloadVisibleCards();
		}
	}
}
