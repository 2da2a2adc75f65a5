package com.velreren.video.pages.category;

import org.velreren.android.video.controllerlayer.category.CategoryItem;

/**
 * Navigation grid: a tapped channel is opened (or selected in the top menu) by the fragment.
 */
class NavDataSourceImpl implements CategoryDataSource {
	private final CategoryNavFragment fragment;

	NavDataSourceImpl(CategoryNavFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(CategoryItemAdapter.CategoryTtemViewHolder holder, CategoryItem item) {
		if (item != null && item.bItem != null) {
			fragment.handleItemClick(item.bItem, holder.itemView);
		}
	}
}
