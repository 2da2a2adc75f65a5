/*
 * A list adapter that shows group titles and plugin rows as plain TextViews. setItems replaces the
 * contents with a copy of the given list and does not notify, so callers have to call
 * notifyDataSetChanged. Clicking a plugin row opens PluginDetailFragmentNew with the package name
 * in its arguments, through the hosting PluginBaseActivity.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 插件列表：分组标题和插件行；点击插件打开它的详情页
 */
class PluginAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<PluginListItem> items = new ArrayList<PluginListItem>();

	PluginAdapter(Activity activity) {
		this.activity = activity;
	}

	void setItems(ArrayList<PluginListItem> list) {
		items.clear();
		// A null list simply leaves the adapter empty.
		if (list != null) {
			items.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PluginListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only TextView convert views are reused; anything else is replaced with a new TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// 12dp converted to pixels, for example 24px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				activity.getResources().getDisplayMetrics());
		view.setPadding(padding, padding, padding, padding);
		final PluginListItem item = getItem(position);
		// A null plugin marks a header; its listener is removed and clicks are turned off because
		// a reused view may have been a plugin row.
		if (item.plugin == null) {
			view.setText(item.title);
			view.setTypeface(Typeface.DEFAULT_BOLD);
			view.setOnClickListener(null);
			view.setClickable(false);
		} else {
			// The package name is shown when the plugin has no name.
			view.setText(item.plugin.name != null ? item.plugin.name : item.plugin.packageName);
			view.setTypeface(Typeface.DEFAULT);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(item);
				}
			});
		}
		return view;
	}

	private void openDetail(PluginListItem item) {
		// Outside a PluginBaseActivity, or for a header, the click does nothing.
		if (!(activity instanceof PluginBaseActivity) || item.plugin == null) {
			return;
		}
		PluginDetailFragmentNew fragment = new PluginDetailFragmentNew();
		Bundle bundle = new Bundle();
		// The detail page reads the package name under this key.
		bundle.putString("key_plugin_pak_name", item.plugin.packageName);
		fragment.setArguments(bundle);
		((PluginBaseActivity) activity).replaceFragment(fragment, true);
	}
}
