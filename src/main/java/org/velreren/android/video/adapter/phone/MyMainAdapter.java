package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreren.video.R;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.MyMainMenuItem;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.PhonePlayRecordActivity;
import org.velreren.android.video.ui.phone.PhoneCollectActivity;

/**
 * “我的”页面列表：先是播放记录和我的收藏两行（显示条数，点击打开各自的页面），然后是在线菜单项，
 * 菜单项点击打开其网页地址
 */
public class MyMainAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<MyMainMenuItem> menuItems = new ArrayList<MyMainMenuItem>();
	private List<BaseItem> playRecords = new ArrayList<BaseItem>();
	private List<FavorItem> collections = new ArrayList<FavorItem>();

	public MyMainAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * data[0] 为菜单项列表
	 */
	@SuppressWarnings("unchecked")
	public void setMenuData(Object[] data) {
		menuItems.clear();
		if (data != null && data.length > 0 && data[0] instanceof List) {
			for (Object o : (List<Object>) data[0]) {
				if (o instanceof MyMainMenuItem) {
					menuItems.add((MyMainMenuItem) o);
				}
			}
		}
	}

	public void setPlayRecords(List<BaseItem> records) {
		this.playRecords = records == null ? new ArrayList<BaseItem>() : records;
	}

	public void setCollections(List<FavorItem> collections) {
		this.collections = collections == null ? new ArrayList<FavorItem>() : collections;
	}

	/** 播放记录、我的收藏两行在菜单项之前 */
	private static final int FIXED_ROWS = 2;

	@Override
	public int getCount() {
		return FIXED_ROWS + menuItems.size();
	}

	@Override
	public MyMainMenuItem getItem(int position) {
		return position < FIXED_ROWS ? null : menuItems.get(position - FIXED_ROWS);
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
		if (position < FIXED_ROWS) {
			final boolean records = position == 0;
			view.setText(activity.getString(records ? R.string.string_0abc : R.string.collect_page_title)
					+ " (" + (records ? playRecords.size() : collections.size()) + ")");
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, records ? PhonePlayRecordActivity.class : PhoneCollectActivity.class));
				}
			});
			return view;
		}
		final MyMainMenuItem item = getItem(position);
		view.setText(item.name);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openItem(item);
			}
		});
		return view;
	}

	private void openItem(MyMainMenuItem item) {
		if (item == null || TextUtils.isEmpty(item.url) || !item.url.startsWith("http")) {
			return;
		}
		Intent intent = new Intent(activity, CommonWebViewActivity.class);
		intent.putExtra("intent_jump_url", item.url);
		intent.putExtra("title", item.name);
		activity.startActivity(intent);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
		menuItems.clear();
	}
}
