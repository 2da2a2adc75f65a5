package com.velreren.video.pages.category;

import org.velreren.android.video.controllerlayer.category.CategoryItem;

/**
 * What a tap on a channel of the category grid does; each page mode has its own.
 */
public interface CategoryDataSource {
	void onItemClick(CategoryItemAdapter.CategoryTtemViewHolder holder, CategoryItem item);
}
