package com.velreren.video.pages.category;

/**
 * Once the refreshed grid is laid out, reports the cards now visible.
 */
class ScrollToPositionRunnable implements Runnable {
	private final BaseCategoryFragment fragment;

	ScrollToPositionRunnable(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.preloadVisibleCards();
	}
}
