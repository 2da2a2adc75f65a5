/*
 * Builds the message-center home list: category rows for feedback, follow reminders, VIP and the
 * kpg entry, followed by the individual messages in messageData. refreshList turns the totals in
 * messageData into category rows, and refreshKpgItem fills kpgItem and kpgCount from the cast
 * service and the kpg setting. Those two fields are shared with onResume, showErrorView and the
 * broadcast receiver. Tapping a category opens it through the activity. Tapping a follow message
 * runs a bind check whose result, handled in handleBindResult, either opens the phone-account page
 * or removes the message.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velreren.video.R;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.corejar.plugin.qimo.IQimoService;
import org.velreren.android.corejar.qimo.QimoService;
import org.velreren.android.corejar.thread.impl.BindTypeParser;
import org.velreren.android.video.activitys.fragment.message.HomeMessageAdapter;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * 消息中心首页Fragment
 */
public class MessageHomeFragment extends BaseMessageFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Created in onCreate, so bindViews must run after onCreate or it binds null.
	 */
	private HomeMessageAdapter adapter;
	//存储message item
	private ArrayList<MessageItem> items = new ArrayList<MessageItem>();
	//待删除的消息
	private MessageInfo pendingItem = null;
	//酷拍购消息item
	private MessageItem kpgItem;
	//酷拍购消息数量
	private int kpgCount = 0;

	//广播接收器：监听投屏连接状态变化、投屏可用酷拍购列表变化
	private BroadcastReceiver connectReceiver = new QimoConnectReceiver(this);

	//广播Intent过滤器
	private IntentFilter filter = new IntentFilter();
	
	/**
	 * Wires the error view, the cancel button and the list to this fragment and its adapter.
	 */
	@Override
	protected void bindViews() {
		super.bindViews();
		errorView.setOnClickListener(new ErrorTextClickListener(this));
		rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		listView.bindAdapter(adapter);
		listView.bindItemClickListener(this);
	}

	/**
	 * Rebuilds items from scratch on each call, so categories with a zero total disappear on the
	 * next refresh.
	 */
	@Override
	protected void refreshList() {
		if (listView == null) {
			return;
		}
		items.clear();
		// Without server data, the kpg entry is the only thing that can be shown.
		if (messageData == null) {
			if (kpgItem == null || kpgCount <= 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			} else {
				items.add(kpgItem);
				listView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				adapter.setCategoryItems(items);
				adapter.setMessageData(messageData);
				adapter.notifyDataSetChanged();
			}
			return;
		}

		if (messageData.feedbackTotal > 0) {
			items.add(new MessageItem(activity.getString(R.string.messageCenter_feedback_lable), messageData.feedbackUnread, R.drawable.message_feedback));
		}
		if (messageData.remindTotal > 0) {
			items.add(new MessageItem(activity.getString(R.string.messageCenter_remind_lable), messageData.remindUnread, R.drawable.message_remind));
		}
		if (messageData.vipTotal > 0) {
			items.add(new MessageItem(activity.getString(R.string.messageCenter_vip_lable), messageData.vipUnread, R.drawable.message_vip));
		}
		// The kpg row is always added last. onResume relies on that when it checks index 0.
		if (kpgItem != null && kpgCount > 0)
			items.add(kpgItem);
		// The empty view needs all three category totals, totalCount and kpgCount to be zero or
		// less; kpgCount is -1 when kpg is switched off. Example: totals 0, 0, 0 with kpgCount -1
		// gives the empty view, and kpgCount 3 gives a one-row list.
		if (messageData.totalCount <= 0 && (messageData.vipTotal + messageData.feedbackTotal + messageData.remindTotal <= 0) && kpgCount <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);			
		} else {
			listView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			adapter.setCategoryItems(items);
			adapter.setMessageData(messageData);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same type as the VIP screen, but with no subtype.
	 */
	@Override
	protected String getMessageTypes() {
		return "6";
	}

	@Override
	protected String getMessageSubType() {
		return null;
	}

	/**
	 * With a kpg entry present, the list is reduced to that single row and kept rather than
	 * replaced by the base error view.
	 */
	@Override
	public void showErrorView() {
		if (kpgCount > 0 && kpgItem != null) {
			items.clear();
			items.add(kpgItem);
			adapter.notifyDataSetChanged();
		} else
			super.showErrorView();
	}

	/**
	 * Only request code 101 is handled. The pending follow message is removed only once the stored
	 * bind type has become "3".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 101:
				if (QYVideoLib.getUserInfo().getLoginResponse() != null && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().bind_type) 
						&& QYVideoLib.getUserInfo().getLoginResponse().bind_type.equals("3") && pendingItem != null) {
					//删除消息
					messageData.messages.remove(pendingItem);
					adapter.setMessageData(messageData);
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				activity.onBackPressed();
				break;
		}
	}

	/**
	 * The receiver is registered here and unregistered in onDestroy, so it stays active for the
	 * fragment's whole lifetime.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new HomeMessageAdapter(activity);
		//填充数据集
		adapter.setCategoryItems(items);
		//广播过滤器，监听投屏连接状态、酷拍购可用列表的变化
		filter.addAction("org.velreren.video.KPG");
		filter.addAction("intent_qimoservice_connected");
		//注册广播接收器
		getActivity().registerReceiver(connectReceiver, filter);
	}

	@Override
	public void onDestroy() {
		adapter.release();
		getActivity().unregisterReceiver(connectReceiver);
		super.onDestroy();
	}

	/**
	 * Example: with 3 category rows, position 5 opens messageData.messages index 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		//列表前部是消息分类条目，实际消息位置需减去分类条目数
		int headerCount = getItemCount();
		if (position < headerCount) {
			// The category's unread badge is cleared locally before the activity opens it.
			items.get(position).count = 0;
			activity.onMessageItemClick(items.get(position));
		} else {
			MessageInfo info = (MessageInfo) messageData.messages.get(position - headerCount);
			v.findViewById(R.id.read_flag).setVisibility(View.GONE);
			// The message is marked read in memory and the read dot is hidden on the tapped row at
			// once, before the activity updates its unread total.
			info.readStatus = 1;
			activity.addMessage(info);
			activity.updateUnreadCount();
			//若果点击的是“关注消息”
			if (info.isFollowMessage()) {
				pendingItem = info;
				requestRemind(info);
			} else {//要跳转页面
				activity.getMessageHelper().handleMessageClick(info);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshKpgItem();
		// The kpg entry is appended after the other categories, so it sits at index 0 only when it
		// is the sole entry. Only then is it swapped for the fresh one, or dropped when the kpg
		// setting has been switched off.
		if(items.size()>0 && items.get(0).title.equals(activity.getString(R.string.messageCenter_kpg_title))){
			items.remove(0);
			if (kpgItem != null)
				items.add(0, kpgItem);
		}
		adapter.notifyDataSetChanged();
        // Fewer than 20 messages means there is nothing more to page in, so load-more is turned
        // off.
        if (messageData != null && listView != null && messageData.totalCount < 20) {
            listView.setLoadMoreEnabled(false);
        }
	}

	/**
	 * Checks the user's bind type with the login auth cookie, sending the request without the
	 * common parameters. The response reaches handleBindResult with the same info.
	 */
	private void requestRemind(MessageInfo info) {
		String authcookie_value=QYVideoLib.getUserInfo().getAuthFromLoginResponse();
		BindTypeParser parser = new BindTypeParser();
		HttpManager.Request bindRequest = new BindCheckRequest(this, activity, parser.buildUrl(activity, authcookie_value), parser, BindTypeInfo.class, info);
		bindRequest.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(bindRequest);
	}

	/**
	 * A missing code or any code other than "A00000" only shows a toast. Bind types other than
	 * "1", "2" and "3" do nothing.
	 */
	void handleBindResult(BindTypeInfo result, MessageInfo info) {
		if (StringUtils.isEmpty(result.code) || !result.code.equals("A00000")) {
			Toast.makeText(activity, activity.getString(R.string.feedback_remind_noSupport), Toast.LENGTH_SHORT).show();
			return;
		}
		
		//保存绑定信息并跳转到账号页面
		if (result.bindType.equals("1") || result.bindType.equals("2")) {
			if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
				QYVideoLib.getUserInfo().getLoginResponse().accept_notice = result.acceptNotice;
				QYVideoLib.getUserInfo().getLoginResponse().choose_content = result.chooseContent;
				QYVideoLib.getUserInfo().getLoginResponse().privilege_content = result.privilegeContent;
				QYVideoLib.getUserInfo().getLoginResponse().bind_type = result.bindType;
			}
			Intent intent = new Intent();
			intent.putExtra("actionid", 3);
			intent.setClass(activity, PhoneAccountActivity.class);
			activity.startActivity(intent);
			//不改变页面原有状态
		//关注成功，移除该消息
		} else if (result.bindType.equals("3")) {
			Toast.makeText(activity, activity.getString(R.string.remind_success), Toast.LENGTH_SHORT).show();
			messageData.messages.remove(info);
			adapter.setMessageData(messageData);
			adapter.notifyDataSetChanged();
		}
	}

	//获取消息分类条目个数
	private int getItemCount() {
		if (items == null)
			return 0;
		return items.size();
	}

	//刷新酷拍购消息条目
	void refreshKpgItem() {
		if (activity == null)
			return;
		String qyinterflag = SharedPreferencesFactory.getSettingKUAPINGGOU(activity, "-1");
		// Any stored value other than "-1" switches kpg off: kpgItem becomes null and kpgCount
		// becomes -1.
		if (!qyinterflag.equals("-1")) {
			kpgItem = null;
			kpgCount = -1;
			return;
		}

		//获取投屏服务
		QimoService service = activity.getQimoService();
		if (service != null) {
			int kpg_count = service.getKpgUnreadCount();
			// A negative unread count from the service is shown as 0.
			if (kpg_count < 0)
				kpg_count = 0;
			kpgItem = new MessageItem(activity.getString(R.string.messageCenter_kpg_title), kpg_count, R.drawable.message_kpg);

			//获取酷拍购消息列表
			List<IQimoService.KPGItem> list = service.getKpgItems(200);
			if (list != null)
				kpgCount = list.size();
			else {
				//无可用消息，显示个空的
				kpgItem = new MessageItem(activity.getString(R.string.messageCenter_kpg_title), 0, R.drawable.message_kpg);
				kpgCount = 0;
			}
			// kpgCount counts the listed kpg items, not the unread ones. It is capped for display,
			// so 150 items become 99.
			if (kpgCount >= 100)
				kpgCount = 99;
		}
	}

}
