/*
 * Shows VIP messages, loaded by BaseMessageFragment with type "6" and subtype "12". The adapter is
 * created in onCreate and bound to the list in bindViews, where the title and back button are also
 * set. refreshList hands messageData to the adapter. A tap marks the message read locally and
 * passes it to the activity's message helper.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velreren.video.R;

import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.video.activitys.fragment.message.VipMessageAdapter;

/**
 * 会员消息Fragment
 */
public class MessageVipFragment extends BaseMessageFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Created in onCreate, so bindViews must run after onCreate or it binds null.
	 */
	private VipMessageAdapter adapter;
	
	@Override
	protected void bindViews() {
		super.bindViews();
		((TextView) rootView.findViewById(R.id.text_title)).setText(R.string.messageCenter_vip_lable);
		rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		errorView.setOnClickListener(new ErrorTextClickListener(this));
		listView.bindAdapter(adapter);
		listView.bindItemClickListener(this);
	}

	@Override
	protected void refreshList() {
		adapter.setMessageData(messageData);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getMessageTypes() {
		return "6";
	}

	/**
	 * The subtype narrows type "6" to VIP messages; the home screen sends the same type without
	 * it.
	 */
	@Override
	protected String getMessageSubType() {
		return "12";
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
		adapter = new VipMessageAdapter(activity);
	}
	
	@Override
	public void onDestroy() {
		adapter.release();
		super.onDestroy();
	}

	/**
	 * There are no header rows, so position maps straight to messages. The read state changes only
	 * in memory here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MessageInfo info = (MessageInfo) messageData.messages.get(position);
		v.findViewById(R.id.read_flag).setVisibility(View.GONE);
		info.readStatus = 1;
		
		activity.getMessageHelper().handleMessageClick(info);
	}

}
