/*
 * Hosts the message screens in one fragment container and switches between them. onCreate shows
 * either the message home or the reminder fragment, based on the "destination" extra.
 * onMessageItemClick matches a clicked item's title against three string resources, sends a click
 * pingback, and pushes one of four detail fragments onto the back stack. Callers can gather
 * MessageInfo objects with addMessage and upload them in one batch with sendMessagePingback. Touch
 * events go to a TouchEventHandler before normal dispatch.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import com.velreren.video.TouchEventHandler;
import com.velreren.video.base.BaseActivity;

import java.util.ArrayList;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.corejar.qimo.QimoService;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.android.video.activitys.fragment.message.BaseMessageFragment;
import org.velreren.android.video.activitys.fragment.message.MessageAboutMeFragment;
import org.velreren.android.video.activitys.fragment.message.MessageHomeFragment;
import org.velreren.android.video.activitys.fragment.message.MessageItem;
import org.velreren.android.video.activitys.fragment.message.MessageRemindFragment;
import org.velreren.android.video.activitys.fragment.message.MessageTVFragment;
import org.velreren.android.video.activitys.fragment.message.MessageVipFragment;
import org.velreren.android.video.activitys.fragment.message.PhoneMessageUtil;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.utils.StringUtils;

public class PhoneMessageNewActivity extends BaseActivity {

	/**
	 * Assigned in onCreate; onMessageItemClick needs it to be set.
	 */
	private FragmentManager fragmentManager = null;

	private PhoneMessageUtil messageHelper;

	private TouchEventHandler touchHelper;

	/**
	 * Stays null until the first addMessage call, so sendMessagePingback hands over null if
	 * nothing was added.
	 */
	private ArrayList<MessageInfo> messages = null;

	/**
	 * Uploads the whole collected list in one call. The list is not cleared, so a second call
	 * sends the same entries again.
	 */
	public void sendMessagePingback() {
		PushPingbackManager.getInstance().uploadPingbackBatch(this, this.messages);
	}

	/**
	 * The list is created on the first call even when the argument is null. For example,
	 * addMessage(null) as the first call leaves an empty list rather than null.
	 */
	public void addMessage(MessageInfo message) {
		if (messages == null) {
			messages = new ArrayList<MessageInfo>();
		}
		if (message != null) {
			messages.add(message);
		}
	}

	/**
	 * The three title checks run in order, and any unmatched title falls through to the TV
	 * fragment. Both item and item.title must be non-null, because equals is called on the title.
	 */
	public void onMessageItemClick(MessageItem item) {
		if (item.title.equals(getString(2131233768))) {
			ControllerManager.sPingbackController.sendPingback(this, "related_click_info", "", "", "message", new String[0]);
			// Replacing and adding to the back stack makes Back return to the list that was shown
			// before.
			this.fragmentManager.beginTransaction().replace(2131428517, new MessageAboutMeFragment()).addToBackStack(null)
					.commit();
		} else if (item.title.equals(getString(2131233769))) {
			ControllerManager.sPingbackController.sendPingback(this, "update_click_noti", "", "", "message", new String[0]);
			this.fragmentManager.beginTransaction().replace(2131428517, new MessageRemindFragment()).addToBackStack(null)
					.commit();
		} else if (item.title.equals(getResources().getString(2131233770))) {
			ControllerManager.sPingbackController.sendPingback(this, "vip_click_news", "", "", "message", new String[0]);
			this.fragmentManager.beginTransaction().replace(2131428517, new MessageVipFragment()).addToBackStack(null)
					.commit();
		} else {
			ControllerManager.sPingbackController.sendPingback(this, "tv_click_push", "", "", "message", new String[0]);
			// Unlike the other branches, this one uses commitAllowingStateLoss. It still commits
			// after the activity state has been saved, where commit() would throw
			// IllegalStateException.
			this.fragmentManager.beginTransaction().replace(2131428517, new MessageTVFragment()).addToBackStack(null)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * A message was read: the "new messages" mark of the me tab is cleared.
	 */
	public void updateUnreadCount() {
		SharedPreferencesFactory.setMyMessageNew(this, false);
	}

	public PhoneMessageUtil getMessageHelper() {
		return messageHelper;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// If the touch helper returns true, the event is consumed and never reaches the views.
		return (this.touchHelper.handleTouchEvent(ev)) || (super.dispatchTouchEvent(ev));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903281);
		this.touchHelper = new TouchEventHandler(this);
		this.fragmentManager = getSupportFragmentManager();
		String destination = getIntent().getStringExtra("destination");
		BaseMessageFragment fragment;
		// Only the exact value "remind" opens the reminder fragment; a missing, empty or different
		// extra opens the home fragment.
		if ((StringUtils.isEmpty(destination)) || (!destination.equals("remind")))
			fragment = new MessageHomeFragment();
		else
			fragment = new MessageRemindFragment();
		// On recreation the fragment manager restores the fragment that was added before, so
		// adding again would put a second copy in the container. The newly built fragment is then
		// discarded.
		if (savedInstanceState == null)
			this.fragmentManager.beginTransaction().add(2131428517, fragment).commit();
		// getMessageHelper returns null until this line has run.
		this.messageHelper = new PhoneMessageUtil(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onQimoServiceConnect(QimoService service) {
		// Only signals the connection through a broadcast; the intent does not carry the service.
		sendBroadcast(new Intent("intent_qimoservice_connected"));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
