/*
 * Adapts ItemTouchHelper to the service manager. Movement flags come from the activity, and each
 * accepted move reorders the activity's data and then tells leftAdapter. Swipes do nothing.
 */
package org.velreren.android.video.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Dragging among the chosen services reorders them; only chosen (draggable) items move.
 */
class ServiceTouchCallback extends ItemTouchHelper.Callback {

	private final DiscoverServiceManagerActivity activity;

	ServiceTouchCallback(DiscoverServiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return activity.getMovementFlags(recyclerView, viewHolder);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		int from = viewHolder.getAdapterPosition();
		int to = target.getAdapterPosition();
		// A target position the activity reports as not draggable refuses the move, so items
		// cannot be dropped there.
		if (!activity.isItemDraggable(to)) {
			return false;
		}
		// The data moves before notifyItemMoved so the adapter redraws from the new order.
		activity.moveItem(from, to);
		activity.leftAdapter.notifyItemMoved(from, to);
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}
}
