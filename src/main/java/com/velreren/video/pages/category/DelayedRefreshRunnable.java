package com.velreren.video.pages.category;

/**
 * Redraws the grid from the category manager on a later resume.
 */
class DelayedRefreshRunnable implements Runnable {
	private final BaseCategoryFragment fragment;

	DelayedRefreshRunnable(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshView();
	}
}
