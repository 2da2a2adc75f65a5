package com.velreren.video.pages.category;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag and swipe of the custom-channel grid: a long press drags a channel to another place, a
 * swipe drops it out of the custom channels.
 */
class DragCallback extends ItemTouchHelper.Callback {
	private final CategoryDragFragment fragment;

	DragCallback(CategoryDragFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return fragment.getMovementFlags(viewHolder);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		if (!fragment.isDragEnabled(target)) {
			return false;
		}
		fragment.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		if (viewHolder instanceof CategoryItemAdapter.CategoryTtemViewHolder) {
			fragment.onItemDropped((CategoryItemAdapter.CategoryTtemViewHolder) viewHolder);
		}
	}
}
