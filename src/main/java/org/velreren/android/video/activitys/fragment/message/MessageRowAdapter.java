/*
 * Base ListView adapter for message lists. It keeps a flat copy of the messages from a
 * MessageTimes and builds each row in code from a red dot, the first tag text and the time.
 * setMessageData replaces the data and release empties it. Subclasses reuse bindMessageRow and the
 * protected messages list.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.corejar.model.MessageTimes;

/**
 * Rows of a message list: a dot for unread messages (id dotId), the message's first tag and its
 * time.
 */
public class MessageRowAdapter extends BaseAdapter {

	protected final Activity activity;

	/**
	 * Helper that turns a message into its tag text and fills the time view.
	 */
	protected final PhoneMessageUtil util;

	/**
	 * Typed as Object so subclasses can share it; getView casts every entry to MessageInfo.
	 */
	protected final List<Object> messages = new ArrayList<Object>();

	/**
	 * Kept whole because bindTimeAndTitle needs it alongside each message.
	 */
	protected MessageTimes messageTimes;

	/**
	 * Id given to every dot view, so callers can find the dot inside a row.
	 */
	private final int dotId;

	public MessageRowAdapter(Activity activity, int dotId) {
		this.activity = activity;
		this.util = new PhoneMessageUtil(activity);
		this.dotId = dotId;
	}

	/**
	 * The list is cleared before copying, so a second call does not duplicate rows. A null times
	 * or a null message list leaves the adapter empty.
	 */
	public void setMessageData(MessageTimes times) {
		messageTimes = times;
		messages.clear();
		if (times != null && times.messages != null) {
			messages.addAll(times.messages);
		}
	}

	public void release() {
		messages.clear();
		messageTimes = null;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindMessageRow((MessageInfo) messages.get(position), parent);
	}

	protected View bindMessageRow(MessageInfo info, ViewGroup parent) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(20, 20, 20, 20);
		View dot = new View(activity);
		dot.setId(dotId);
		dot.setBackgroundColor(Color.RED);
		// A readStatus of 1 hides the dot; any other value shows it as unread.
		dot.setVisibility(info.readStatus == 1 ? View.GONE : View.VISIBLE);
		row.addView(dot, new LinearLayout.LayoutParams(12, 12));
		TextView title = new TextView(activity);
		title.setPadding(16, 0, 0, 0);
		title.setText(util.getFirstTagDesc(info));
		row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		TextView time = new TextView(activity);
		// Without a MessageTimes, the time view stays empty.
		if (messageTimes != null) {
			util.bindTimeAndTitle(time, messageTimes, info);
		}
		row.addView(time);
		return row;
	}
}
