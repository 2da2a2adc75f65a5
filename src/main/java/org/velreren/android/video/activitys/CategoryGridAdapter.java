/*
 * Grid adapter over the activity's categoryItems list. It draws each item's _n as a centered
 * TextView and colors the item whose _id equals the selected category's id.
 */
package org.velreren.android.video.activitys;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hessian._C;

import org.velreren.android.corejar.model.CategoryNode;

/**
 * Category grid of the rankings page; the selected category is highlighted.
 */
class CategoryGridAdapter extends BaseAdapter {

	private final TopActivity activity;

	private String selectedId;

	CategoryGridAdapter(TopActivity activity) {
		this.activity = activity;
	}

	void setSelectedCategory(CategoryNode category) {
		// The id is kept as a String so it can be compared with each item's _id; a null category
		// clears the highlight.
		selectedId = category == null ? null : String.valueOf(category._id);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The activity's list is read on every call, so changes to it appear after
		// notifyDataSetChanged.
		return activity.categoryItems.size();
	}

	@Override
	public _C getItem(int position) {
		return activity.categoryItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; any other convert view is replaced by a new TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		_C item = getItem(position);
		view.setText(item._n);
		view.setGravity(Gravity.CENTER);
		view.setPadding(10, 20, 10, 20);
		view.setTextColor(item._id.equals(selectedId) ? 0xFF6FA703 : Color.DKGRAY);
		return view;
	}
}
