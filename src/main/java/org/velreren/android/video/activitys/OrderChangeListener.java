package org.velreren.android.video.activitys;

import org.velreren.android.video.adapter.phone.ServiceManagerAdapter;
import org.velreren.android.video.servicemanager.ServiceItem;
import org.velreren.android.video.servicemanager.ServiceItemState;

/**
 * A chosen service tapped: it goes back to the full list at its place there, and its slot empties
 * (the empty slots stay at the end).
 */
class OrderChangeListener implements ServiceManagerAdapter.OnItemClickListener {

	private final DiscoverServiceManagerActivity activity;

	OrderChangeListener(DiscoverServiceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, ServiceItem item) {
		if (item == null || item.data == null) {
			return;
		}
		activity.selectedIds.remove(item.data._id);
		activity.leftAdapter.getItems().remove(position);
		activity.leftAdapter.getItems().add(new ServiceItem(null, ServiceItemState.DEFAULT));
		activity.leftAdapter.notifyDataSetChanged();
		item.state = ServiceItemState.DEFAULT;
		int index = Math.min(Math.max(0, activity.indexOfItem(item) - 1), activity.rightAdapter.getItems().size());
		activity.rightAdapter.getItems().add(index, item);
		activity.rightAdapter.notifyItemInserted(index);
	}
}
