/*
 * Shows the share tags as a grid of TextViews and keeps the selection on each ShareItem's selected
 * flag. A tap flips that flag, redraws the grid and rebuilds the comma-joined names of all
 * selected tags. Those names go to the ShareActivity as tag text and as share extra. setShareData
 * keeps the given list itself, so the adapter and whoever passed it share one list.
 */
package org.velreren.android.video.ppq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.corejar.model.ppq.ShareItem;
import org.velreren.android.video.ppq.activitys.ShareActivity;

/**
 * 发布视频的标签格子：点一格选中/取消，选中的标签名（逗号隔开）交给发布页
 */
public class ShareGridAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<ShareItem> items = new ArrayList<ShareItem>();
	/**
	 * Cell width in pixels; 0 or less lets a cell fill its column. It applies only when a cell is
	 * first created.
	 */
	private int itemWidth;

	public ShareGridAdapter(Context context) {
		this.context = context;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setShareData(ArrayList<ShareItem> data) {
		// null is replaced by an empty list so getCount and getView never see null.
		items = data == null ? new ArrayList<ShareItem>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void updateTagText() {
		// Only a ShareActivity context receives the text; elsewhere, taps still toggle the cells.
		if (!(context instanceof ShareActivity)) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (ShareItem item : items) {
			// Selected tags without a name are skipped, so selected A, an unnamed tag, and C give
			// "A,C". With nothing selected, the tag text is empty and the extra is null.
			if (item.selected && item.name != null) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(item.name);
			}
		}
		((ShareActivity) context).setTagText(builder.toString());
		((ShareActivity) context).setShareExtra(builder.length() == 0 ? null : builder.toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setLayoutParams(new AbsListView.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// 10 dp converted to pixels by display density, e.g. 20 px at density 2.
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			view.setPadding(0, pad, 0, pad);
		}
		final ShareItem item = items.get(position);
		view.setText(item.name == null ? "" : item.name);
		view.setTextColor(item.selected ? Color.WHITE : Color.DKGRAY);
		view.setBackgroundColor(item.selected ? 0xff46b035 : 0xfff0f0f0);
		// A fresh listener on each bind captures the item, so a recycled cell toggles the tag it
		// now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.selected = !item.selected;
				notifyDataSetChanged();
				updateTagText();
			}
		});
		return view;
	}
}
