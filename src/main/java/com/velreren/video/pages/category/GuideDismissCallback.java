package com.velreren.video.pages.category;

/**
 * After the manager-button guide closes, reports the cards it covered.
 */
class GuideDismissCallback implements CategoryGuideView.Callback {
	private final BaseCategoryFragment fragment;

	GuideDismissCallback(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGuideDismissed() {
		fragment.preloadVisibleCards();
	}
}
