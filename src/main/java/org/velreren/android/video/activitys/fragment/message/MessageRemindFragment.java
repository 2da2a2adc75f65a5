/*
 * Shows the list of follow-reminder messages (type "2", no subtype) using the data loading from
 * BaseMessageFragment. bindViews sets the title and the back button and hooks the list to
 * RemindMessageAdapter. refreshList pushes the current messageData into the adapter. A tap marks
 * the message read locally and hands it to the activity's message helper.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velreren.video.R;

import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.video.activitys.fragment.message.RemindMessageAdapter;

/**
 * 消息中心的关注消息Fragment
 */
public class MessageRemindFragment extends BaseMessageFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RemindMessageAdapter adapter;
	
	@Override
	protected void bindViews() {
		super.bindViews();
		((TextView) rootView.findViewById(R.id.text_title)).setText(R.string.messageCenter_remind_lable);
		rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		errorView.setOnClickListener(new ErrorTextClickListener(this));
		adapter = new RemindMessageAdapter(activity);
		listView.bindAdapter(adapter);
		listView.bindItemClickListener(this);
	}
	
	/**
	 * Pushes whatever messageData holds, including null, straight into the adapter.
	 */
	@Override
	protected void refreshList() {
		adapter.setMessageData(messageData);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getMessageTypes() {
		return "2";
	}

	@Override
	protected String getMessageSubType() {
		return null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				activity.onBackPressed();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new RemindMessageAdapter(activity);
	}

	@Override
	public void onDestroy() {
		adapter.release();
		super.onDestroy();
	}

	/**
	 * There are no category header rows here, so the list position indexes messages directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MessageInfo info = (MessageInfo) messageData.messages.get(position);
		v.findViewById(R.id.read_flag).setVisibility(View.GONE);
		info.readStatus = 1;
		activity.getMessageHelper().handleMessageClick(info);
	}
}
