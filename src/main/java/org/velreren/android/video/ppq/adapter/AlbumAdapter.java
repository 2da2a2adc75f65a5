/*
 * Backs the album's list of local videos. addData appends MediaItem entries, and getView binds
 * each one to a MediaRowViews row showing thumbnail, name, mm:ss duration and check box. Selection
 * lives in each item's selected flag, which row taps and date-header clicks flip, and
 * getSelectedItems collects it. In BATCH mode, rows open the edit screen instead and check boxes
 * are hidden. Every selection change refreshes the list and sends MSG_SELECTION_CHANGED to the
 * handler.
 */
package org.velreren.android.video.ppq.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velreren.android.corejar.model.ppq.LocalVideoInfo;
import org.velreren.android.corejar.thread.ImageLoader;
import org.velreren.android.video.adapter.phone.MediaRowViews;
import org.velreren.android.video.ppq.PPQIntentFactory;
import org.velreren.android.video.ppq.activitys.ui.album.AlbumMode;
import org.velreren.android.video.ppq.model.MediaItem;

/**
 * 相册列表：每行一个本地视频（缩略图、名称、时长）。BATCH 模式点一行就打开发布编辑页（请求码 101）；
 * 其它模式点行切换选中，点日期头（tag 为那一天）选中当天全部。选中变化时给 handler 发 4099。
 */
public class AlbumAdapter extends BaseAdapter implements View.OnClickListener {

	public static final int MSG_SELECTION_CHANGED = 4099;

	private final Activity activity;
	private final ListView listView;
	private final Handler handler;
	private final List<MediaItem> items = new ArrayList<MediaItem>();
	/**
	 * Starts as BATCH, and setAlbumMode also falls back to BATCH for null.
	 */
	private AlbumMode albumMode = AlbumMode.BATCH;
	private int preChooseSize = 0;
	private int currentDate;
	private final ImageLoader imageLoader;

	public AlbumAdapter(Activity activity, ListView listView, Handler handler) {
		this.activity = activity;
		this.listView = listView;
		this.handler = handler;
		this.imageLoader = new ImageLoader(activity, null);
	}

	public void setAlbumMode(AlbumMode mode) {
		this.albumMode = mode == null ? AlbumMode.BATCH : mode;
	}

	/** 之前已选中的个数，计入可选上限 */
	public void setPreChooseSize(int size) {
		this.preChooseSize = size;
	}

	public int getPreChooseSize() {
		return preChooseSize;
	}

	public void setCurrentDate(int date) {
		this.currentDate = date;
	}

	public int getCurrentDate() {
		return currentDate;
	}

	public void reset() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * A null list adds nothing but still refreshes the view.
	 */
	public void addData(List<MediaItem> list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a new list in adapter order, so changing it leaves the adapter's list alone, though
	 * the items themselves are shared.
	 */
	public List<MediaItem> getSelectedItems() {
		List<MediaItem> selected = new ArrayList<MediaItem>();
		for (MediaItem item : items) {
			if (item.selected) {
				selected.add(item);
			}
		}
		return selected;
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

	private int dp(int value) {
		return MediaRowViews.dp(activity, value);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView must be a row made by MediaRowViews.newRow, because its children are read by
		// index as image, text column and check box.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = MediaRowViews.newRow(activity, 8, 96, 72, 0xff333333, false);
		}
		final MediaItem item = items.get(position);
		ImageView image = (ImageView) row.getChildAt(0);
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		CheckBox check = (CheckBox) row.getChildAt(2);
		((TextView) texts.getChildAt(0)).setText(item.name == null ? "" : item.name);
		// Divided by 1000 to get seconds: 125000 gives 125, shown as 02:05. Minutes are not
		// capped, so 3725 seconds shows as 62:05.
		long seconds = item.duration / 1000;
		((TextView) texts.getChildAt(1)).setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
		check.setVisibility(albumMode == AlbumMode.BATCH ? View.GONE : View.VISIBLE);
		check.setChecked(item.selected);
		image.setTag(item.path);
		imageLoader.loadImage(item.path, image, dp(96), dp(72));
		// A new listener on each bind captures this position's item, so a recycled row acts on the
		// item it now shows.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(item);
			}
		});
		return row;
	}

	private void onItemClick(MediaItem item) {
		// BATCH copies the item into a LocalVideoInfo and opens the edit screen with request code
		// 101; the selection is not touched.
		if (albumMode == AlbumMode.BATCH) {
			LocalVideoInfo video = new LocalVideoInfo();
			video.setPath(item.path);
			video.setWidth(item.width);
			video.setHeight(item.height);
			video.setDuration(item.duration);
			activity.startActivityForResult(PPQIntentFactory.createEditIntent(activity, video), 101);
			return;
		}
		// Other modes toggle just this item.
		item.selected = !item.selected;
		notifyDataSetChanged();
		if (handler != null) {
			handler.sendEmptyMessage(MSG_SELECTION_CHANGED);
		}
	}

	/**
	 * 点日期头：选中（或全部取消）那一天的视频
	 */
	@Override
	public void onClick(View v) {
		// Ignores views whose tag is not an Integer date, and every header click in BATCH mode.
		if (!(v.getTag() instanceof Integer) || albumMode == AlbumMode.BATCH) {
			return;
		}
		int date = (Integer) v.getTag();
		// If every video on that date is already selected, the click clears them all; otherwise it
		// selects them all. For example, with 3 videos on the date and 2 selected, all 3 become
		// selected.
		boolean allSelected = true;
		for (MediaItem item : items) {
			if (item.date == date && !item.selected) {
				allSelected = false;
				break;
			}
		}
		// With no items on that date nothing changes, yet the refresh and the message still go
		// out.
		for (MediaItem item : items) {
			if (item.date == date) {
				item.selected = !allSelected;
			}
		}
		notifyDataSetChanged();
		if (handler != null) {
			handler.sendEmptyMessage(MSG_SELECTION_CHANGED);
		}
	}
}
