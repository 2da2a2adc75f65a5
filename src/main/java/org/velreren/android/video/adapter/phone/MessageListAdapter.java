package org.velreren.android.video.adapter.phone;

import android.app.Activity;

import org.velreren.android.corejar.model.MessageTimes;
import org.velreren.android.video.activitys.fragment.message.MessageRowAdapter;

/**
 * Rows of the "about me" messages.
 */
public class MessageListAdapter extends MessageRowAdapter {

	public MessageListAdapter(Activity activity) {
		super(activity, com.velreren.video.R.id.tab_dot);
	}

	public void setData(MessageTimes times) {
		setMessageData(times);
	}
}
