package com.velreren.video.pages.category;

import org.velreren.android.video.controllerlayer.category.CategoryItem;

/**
 * Custom-channel grid: a tapped channel is picked and moved to the top, unless a move is still
 * running.
 */
class CategoryDataSourceImpl implements CategoryDataSource {
	private final CategoryDragFragment fragment;

	CategoryDataSourceImpl(CategoryDragFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(CategoryItemAdapter.CategoryTtemViewHolder holder, CategoryItem item) {
		if (!fragment.isAnimating) {
			fragment.onItemPicked(holder);
		}
	}
}
