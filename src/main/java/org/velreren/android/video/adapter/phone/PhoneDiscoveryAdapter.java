package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.DiscoverMenuItem;
import org.velreren.android.video.activitys.CommonWebViewActivity;

/**
 * 发现页菜单列表：每行一个菜单项（名称与提示），带红点的项名称后加“•”；点击打开菜单项的网页地址
 */
public class PhoneDiscoveryAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<DiscoverMenuItem> items = new ArrayList<DiscoverMenuItem>();
	private boolean firstLoad = true;

	public PhoneDiscoveryAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setFirstLoad(boolean firstLoad) {
		this.firstLoad = firstLoad;
	}

	public boolean isFirstLoad() {
		return firstLoad;
	}

	/**
	 * data[0] 为菜单项列表
	 */
	@SuppressWarnings("unchecked")
	public void setData(Object[] data) {
		items.clear();
		if (data != null && data.length > 0 && data[0] instanceof List) {
			for (Object o : (List<Object>) data[0]) {
				if (o instanceof DiscoverMenuItem) {
					items.add((DiscoverMenuItem) o);
				}
			}
		}
	}

	public void release() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DiscoverMenuItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		int padding = MediaRowViews.dp(activity, 12);
		view.setPadding(padding, padding, padding, padding);
		final DiscoverMenuItem item = getItem(position);
		StringBuilder text = new StringBuilder(item.menuName == null ? "" : item.menuName);
		if (!TextUtils.isEmpty(item.hint)) {
			text.append("  ").append(item.hint);
		}
		if (item.showDot == 1 || item.isReddot == 1) {
			text.append(" •");
		}
		view.setText(text);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openItem(item);
			}
		});
		return view;
	}

	private void openItem(DiscoverMenuItem item) {
		String url = !TextUtils.isEmpty(item.dynamicUrl) ? item.dynamicUrl : item.url;
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		Intent intent = new Intent(activity, CommonWebViewActivity.class);
		intent.putExtra("intent_jump_url", url);
		intent.putExtra("title", item.menuName);
		activity.startActivity(intent);
	}
}
