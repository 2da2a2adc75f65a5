/*
 * Moves a tapped service from the full list (rightAdapter) into a chosen slot (leftAdapter) and
 * adds its id to the activity's selectedIds. OrderChangeListener undoes this state.
 */
package org.velreren.android.video.activitys;

import org.velreren.android.video.adapter.phone.ServiceManagerAdapter;
import org.velreren.android.video.servicemanager.ServiceItem;
import org.velreren.android.video.servicemanager.ServiceItemState;

/**
 * A service tapped in the full list: it moves to the first empty slot of the chosen services
 * (three slots).
 */
class ServiceManagerCallback implements ServiceManagerAdapter.OnItemClickListener {

	private final DiscoverServiceManagerActivity activity;

	ServiceManagerCallback(DiscoverServiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, ServiceItem item) {
		if (item == null || item.data == null) {
			return;
		}
		// An index at or past the slot count means no slot is free, and the tap does nothing.
		int slot = activity.findFirstEmptySlot();
		if (slot >= activity.leftAdapter.getItems().size()) {
			return;
		}
		// The full list changes only after a free slot is found, so a tap with all slots taken
		// loses no item.
		activity.rightAdapter.getItems().remove(position);
		activity.rightAdapter.notifyItemRemoved(position);
		item.state = ServiceItemState.CAN_DRAG;
		activity.leftAdapter.getItems().set(slot, item);
		activity.leftAdapter.notifyItemChanged(slot);
		activity.selectedIds.add(item.data._id);
	}
}
