/*
 * Turns a profile timeline of JSON feeds into list rows: each feed becomes a vertical row of
 * title, content and time, and a long press passes the feed's id to the Callback. The host fills
 * the list with setFeeds and reports loading results with setState. When the list is empty after
 * loading, or displayMode is 2, the adapter reports one message row instead. Only the load-error
 * message reacts to a tap, by calling onRetry. getCount, getItemViewType and getView all ask
 * showsMessage, so feed rows and the message row never mix.
 */
package org.velreren.android.video.ppq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.video.adapter.phone.MediaRowViews;

/**
 * 个人主页时间线：每条动态一行（标题、内容、时间），长按交给 Callback（可删除）。
 * 列表状态（DelayedPopupTask 的常量）为空或出错时只显示一行提示，点它重试；
 * displayMode 2 表示对方未公开动态。
 */
public class WebViewCallbackImpl extends FeedListAdapter {

	/** 时间线列表的操作 */
	public interface Callback {
		void onItemLongClick(String feedId);

		void onRetry();
	}

	private final Context context;
	private final List<JSONObject> feeds = new ArrayList<JSONObject>();
	private Callback callback;
	/**
	 * Starts at INITIAL, which keeps an empty list blank (zero rows) rather than showing a message
	 * until the host reports a result.
	 */
	private int state = DelayedPopupTask.INITIAL;
	/**
	 * 1 shows the feeds; 2 replaces them with the not-public message whatever the state is.
	 */
	private int displayMode = 1;

	public WebViewCallbackImpl(Context context) {
		this.context = context;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
		notifyDataSetChanged();
	}

	public int getState() {
		return state;
	}

	/**
	 * Only stores the state; the list redraws on the next notifyDataSetChanged, for example from
	 * setFeeds or setDisplayMode.
	 */
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void setFeeds(List<JSONObject> list, boolean append) {
		// A refresh replaces the list and a page load appends to it; a null list only clears the
		// list or leaves it unchanged.
		if (!append) {
			feeds.clear();
		}
		if (list != null) {
			feeds.addAll(list);
		}
		// Any feed switches the state to NORMAL, so a non-empty list never shows an empty or error
		// message; an empty result keeps whatever state the host set.
		if (!feeds.isEmpty()) {
			state = DelayedPopupTask.NORMAL;
		}
		notifyDataSetChanged();
	}

	public void removeFeed(String feedId) {
		// Walks backwards so that removing an entry doesn't shift the ones still to be checked;
		// every feed with that id is removed, and a null id removes nothing.
		for (int i = feeds.size() - 1; i >= 0; i--) {
			if (feedId != null && feedId.equals(feeds.get(i).optString("id"))) {
				feeds.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	private boolean showsMessage() {
		// && binds tighter than ||, so this reads: mode 2, or (no feeds and a state other than
		// INITIAL).
		return displayMode == 2 || feeds.isEmpty() && state != DelayedPopupTask.INITIAL;
	}

	private String message() {
		if (displayMode == 2) {
			return "对方没有公开动态";
		}
		switch (state) {
		case DelayedPopupTask.OWNER_EMPTY:
			return "你还没有发布视频，快去上传吧";
		case DelayedPopupTask.VISITOR_EMPTY:
			return "还没有动态";
		case DelayedPopupTask.LOAD_ERROR:
			return "加载失败，点击重试";
		default:
			return "";
		}
	}

	@Override
	public int getCount() {
		// In message mode there is exactly one row, even when feeds are loaded under mode 2.
		return showsMessage() ? 1 : feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return showsMessage() ? null : feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is a feed row and type 1 the message TextView, so a recycled view comes back only
		// for its own kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return showsMessage() ? 1 : 0;
	}

	private int dp(int value) {
		return MediaRowViews.dp(context, value);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (showsMessage()) {
			TextView tip = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			tip.setGravity(Gravity.CENTER);
			tip.setTextColor(Color.GRAY);
			tip.setPadding(0, dp(40), 0, dp(40));
			tip.setText(message());
			// Only the error message is clickable; other messages clear any listener left on a
			// recycled view.
			tip.setOnClickListener(state == DelayedPopupTask.LOAD_ERROR ? new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onRetry();
					}
				}
			} : null);
			return tip;
		}
		// A recycled row already has its three TextViews as children 0, 1 and 2, so only new rows
		// build them.
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = dp(12);
			row.setPadding(pad, pad, pad, pad);
			TextView title = new TextView(context);
			title.setTextColor(Color.DKGRAY);
			TextView content = new TextView(context);
			content.setTextColor(Color.GRAY);
			TextView time = new TextView(context);
			time.setTextColor(Color.LTGRAY);
			row.addView(title);
			row.addView(content);
			row.addView(time);
		}
		// final so that the long-press listener captures this row's feed; the listener is replaced
		// on each bind, so a recycled row reports its new feed.
		final JSONObject feed = feeds.get(position);
		((TextView) row.getChildAt(0)).setText(feed.optString("title"));
		((TextView) row.getChildAt(1)).setText(feed.optString("content"));
		((TextView) row.getChildAt(2)).setText(feed.optString("time"));
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (callback != null) {
					callback.onItemLongClick(feed.optString("id"));
				}
				// Returns true even without a callback, so the long press is consumed.
				return true;
			}
		});
		return row;
	}
}
