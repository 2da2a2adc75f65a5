package com.velreren.video.pages.category;

/**
 * Shows the first-time guide after the grid has laid out its children.
 */
class ScrollRunnable implements Runnable {
	private final BaseCategoryFragment fragment;

	ScrollRunnable(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showGuide();
	}
}
