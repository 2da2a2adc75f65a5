package com.velreren.video.pages.category;

/**
 * After the custom-area guide closes, scrolls so the first custom item (just below the headers)
 * is in view.
 */
class GuideShowCallback implements CategoryGuideView.Callback {
	private final BaseCategoryFragment fragment;
	private final int headerCount;
	private final CategoryGuideView guideView;
	private final int rowHeight;

	GuideShowCallback(BaseCategoryFragment fragment, int headerCount, CategoryGuideView guideView, int rowHeight) {
		this.fragment = fragment;
		this.headerCount = headerCount;
		this.guideView = guideView;
		this.rowHeight = rowHeight;
	}

	@Override
	public void onGuideDismissed() {
		guideView.dismiss();
		if (fragment.recyclerView != null) {
			fragment.recyclerView.smoothScrollToPosition(headerCount);
		}
	}
}
