/*
 * Handles a tap on a cell of the rankings page's category grid. The tapped entry of the activity's
 * categoryItems becomes the current category, and its name fills the title and the adapter's
 * selection. The grid then closes, and the rankings are asked for again with the current sort id
 * and the new category.
 */
package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.AdapterView;

import hessian._C;

import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.corejar.model.CategoryNode;

/**
 * A category picked in the grid: the rankings switch to it.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final TopActivity activity;

	CategoryItemClickListener(TopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position outside categoryItems is ignored, so get never throws; with 5 entries,
		// position 5 returns at once.
		if (position < 0 || position >= activity.categoryItems.size()) {
			return;
		}
		_C item = activity.categoryItems.get(position);
		CategoryNode category = new CategoryExt(item._id, item._n);
		category.mCategoryName = item._n;
		activity.currentCategory = category;
		activity.categoryTitle.setText(item._n);
		activity.categoryAdapter.setSelectedCategory(category);
		activity.hideList();
		activity.requestSortData(activity.currentSortId, category);
	}
}
