package com.velreren.video.pages.category;

import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.basecore.card.model.Page;

/**
 * Network result of the category page: a page replaces the shown one, and either way the
 * loading view is updated.
 */
class PageLoadCallback implements DataCallback<Page> {
	private final BaseCategoryFragment fragment;

	PageLoadCallback(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Page data) {
		if (data != null) {
			fragment.applyPage(data);
		}
		fragment.updateLoadingView();
	}

	@Override
	public void onFailure(Object error) {
		fragment.updateLoadingView();
	}
}
