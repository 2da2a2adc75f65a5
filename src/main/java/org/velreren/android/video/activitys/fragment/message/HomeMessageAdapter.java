/*
 * ListView adapter for the message centre home that puts the category entries ahead of the
 * messages inherited from MessageRowAdapter. Positions below the category count map to categories.
 * Later positions are shifted down by that count into the message list.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.MessageInfo;

/**
 * Rows of the message centre home: the category entries (with unread counts), then the messages.
 */
class HomeMessageAdapter extends MessageRowAdapter {

	/**
	 * Never null, because setCategoryItems swaps null for an empty list, so size() is safe in
	 * every method.
	 */
	private List<MessageItem> categoryItems = new ArrayList<MessageItem>();

	HomeMessageAdapter(Activity activity) {
		super(activity, R.id.read_flag);
	}

	void setCategoryItems(List<MessageItem> items) {
		categoryItems = items == null ? new ArrayList<MessageItem>() : items;
	}

	@Override
	public int getCount() {
		return categoryItems.size() + super.getCount();
	}

	@Override
	public Object getItem(int position) {
		// With 3 categories, position 5 returns entry 2 of the parent's message list.
		return position < categoryItems.size() ? categoryItems.get(position) : super.getItem(position - categoryItems.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= categoryItems.size()) {
			// convertView is not reused, so every row is built anew.
			return bindMessageRow((MessageInfo) messages.get(position - categoryItems.size()), parent);
		}
		MessageItem item = categoryItems.get(position);
		LinearLayout row = new LinearLayout(activity);
		row.setPadding(20, 20, 20, 20);
		TextView title = new TextView(activity);
		title.setText(item.title);
		title.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
		row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		TextView count = new TextView(activity);
		// A count of zero or less shows no text, so only categories with a positive count show a
		// number.
		count.setText(item.count > 0 ? String.valueOf(item.count) : "");
		row.addView(count);
		return row;
	}
}
