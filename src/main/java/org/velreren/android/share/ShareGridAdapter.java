/*
 * Renders each ShareItem as a TextView that shows its name string with its icon drawn above the
 * text.
 */
package org.velreren.android.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 分享渠道网格：每个渠道显示图标和名称
 */
class ShareGridAdapter extends ArrayAdapter<ShareItem> {

	ShareGridAdapter(SharePopupController controller, Context context, int resource, List<ShareItem> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other view is replaced by a
		// new TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		ShareItem item = getItem(position);
		view.setText(item.nameRes);
		// Arguments are left, top, right, bottom, so the icon sits above the name; 0 means no
		// drawable on that side.
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		return view;
	}
}
