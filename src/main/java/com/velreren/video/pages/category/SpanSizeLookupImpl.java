package com.velreren.video.pages.category;

import android.support.v7.widget.GridLayoutManager;

import org.velreren.android.video.controllerlayer.category.CategoryItem;
import org.velreren.android.video.controllerlayer.category.CategoryManager2;

/**
 * Channel items (type 1) take one of the three columns; titles and other rows take the whole
 * width.
 */
class SpanSizeLookupImpl extends GridLayoutManager.SpanSizeLookup {
	private final BaseCategoryFragment fragment;

	SpanSizeLookupImpl(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		CategoryItem item = CategoryManager2.getInstance().getItemAt(position, fragment.getCategoryType());
		if (item != null && item.type == 1) {
			return 1;
		}
		return 3;
	}
}
