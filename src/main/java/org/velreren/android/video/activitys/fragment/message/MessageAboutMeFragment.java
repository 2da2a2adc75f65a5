/*
 * Lists messages of types "3,4,5,7", with no subtype, through a MessageListAdapter. The adapter is
 * created in onCreate after the base class has already sent the first page request. This happens
 * before onCreateView calls bindViews, which hands the adapter to the list. refreshList pushes
 * dataModel into the adapter.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.video.adapter.phone.MessageListAdapter;

public class MessageAboutMeFragment extends BaseMessageFragment implements OnClickListener,OnItemClickListener {

	private MessageListAdapter messageAdapter;
	
	@Override
	protected void bindViews() {
		super.bindViews();
		((TextView)contentView.findViewById(R.id.empty_text)).setText(R.string.message_about_me_no_data);
		// The error layout gets its own retry listener here, in addition to the one the base class
		// puts on the error text.
		errorLayout.setOnClickListener(new ErrorTextClickListener(this));
		contentView.findViewById(R.id.back_button).setOnClickListener(this);
		listView.setListAdapter(messageAdapter);
		listView.setListItemClickListener(this);
	}
	
	@Override
	protected void refreshList(){
		messageAdapter.setData(dataModel);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getMessageTypes() {
		return "3,4,5,7";
	}
	
	@Override
	protected String getMessageSubType() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				activity.onBackPressed();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageAdapter = new MessageListAdapter(activity);
	}
	
	@Override
	public void onDestroy() {
		messageAdapter.release();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes dataModel.messageList directly. The tapped row's dot is hidden and the
		// message is marked read (readStatus 1) before the activity's message helper handles it.
		MessageInfo msgInfo = (MessageInfo) dataModel.messageList.get(position);
		view.findViewById(R.id.tab_dot).setVisibility(View.GONE);
		msgInfo.readStatus = 1;
		activity.getMessageHelper().handleMessageClick(msgInfo);
	}
}
