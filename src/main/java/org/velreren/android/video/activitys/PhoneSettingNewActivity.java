/*
 * Settings screen that swaps fragments in one container. The "setting_state" extra picks the first
 * page. switchPage maps page numbers to fragments, except page 1, which starts the account
 * activity. currentState tracks the page on screen: switchPage advances it, onBackPressed moves it
 * back, and only home (0) and common (3) leave back-stack entries when left. For a logged-in user,
 * settings are fetched when the page is created and uploaded in onStop. sendCustomServiceChange
 * sends its action through both the local and the card broadcast managers.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velreren.video.TouchEventHandler;
import com.velreren.video.base.BaseActivity;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.activitys.fragment.setting.CustomServiceChangePwdFragment;
import org.velreren.android.video.activitys.fragment.setting.CustomServiceChooseFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingCommonFuncFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingHomeFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingMsgPushFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingPlayDLFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingRegionFragment;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.SettingUploadController;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.card.channel.CardBroadcastManager;

public class PhoneSettingNewActivity extends BaseActivity implements OnClickListener {

	private FragmentManager fragmentManager;

	/**
	 * Page shown through switchPage: 0 is home, 3 is common, and 6 and 7 are reached from common.
	 * showInitialFragment sets it to the first page shown.
	 */
	private int currentState = 0;

	private TouchEventHandler touchHelper;

	/**
	 * Set only by showInitialFragment; switchPage does not update it.
	 */
	private Fragment currentFragment;

	private Intent intent;
	
	private int pageState = 0;
	

	/**
	 * The extra should be one of 0, 2, 3 or 4, which are the only values mapped to a fragment
	 * here. The first page is added without a back-stack entry.
	 */
	private void showInitialFragment(int state) {
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		if (state == 0) {
			currentFragment = new PhoneSettingHomeFragment();
		}else if(state == 4){
			currentFragment = new PhoneSettingRegionFragment();
		}else if (state == 2) {
			currentFragment = new PhoneSettingPlayDLFragment();
		}else if (state == 3) {
			currentFragment = new PhoneSettingCommonFuncFragment();
		}
		pageState = state;
		currentState = state;
		ft.add(2131429684, currentFragment);
		ft.commit();
	}

	public void sendCustomServiceChange() {
		Logger.log("CustomService", "send broadcast");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		CardBroadcastManager cardBroadcastManager = CardBroadcastManager.getInstance();
		// The same action goes through both managers, so receivers registered with either one get
		// it.
		localBroadcastManager.sendBroadcast(new Intent("com.velreren.video.customservice.CHANGE"));
		cardBroadcastManager.sendBroadcast(new Intent("com.velreren.video.customservice.CHANGE"));
	}

	public void switchPage(int targetPage) {
		// Asking for the page already shown does nothing, so repeated taps do not stack fragments.
		if (currentState == targetPage) {
			return;
		}
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		String fragmentTag;
		Fragment fragment;
		switch (targetPage) {
		case 1:
			// 我的账户
			Intent intent = new Intent();
			intent.setClass(this, PhoneAccountActivity.class);
			intent.putExtra("actionid", 0);
			startActivity(intent);
			return;
		case 2:
			// 播放&下载设置
			fragmentTag = "PlayDL";
			fragment = new PhoneSettingPlayDLFragment();
			break;
		case 3:
			// 通用设置
			fragmentTag = "Common";
			fragment = new PhoneSettingCommonFuncFragment();
			break;
		case 4:
			// 地区设置
			fragmentTag = "Region";
			fragment = new PhoneSettingRegionFragment();
			break;
		case 5:
			// 消息推送
			fragmentTag = "MsgPush";
			fragment = new PhoneSettingMsgPushFragment();
			break;
		case 6:
			// 更换平台密码
			fragmentTag = "ChangePwd";
			fragment = new CustomServiceChangePwdFragment();
			break;
		case 7:
			// 更换平台
			fragmentTag = "ChangeService";
			fragment = new CustomServiceChooseFragment();
			break;
			default:
				return;
		}
		// Entries are added only when leaving home or common. For example, 0 to 3 to 6 leaves two
		// entries: Back from 6 pops to common (state 3), and Back again pops to home (state 0).
		if (currentState == 0||currentState == 3) {
			ft.addToBackStack(null);
		}
		currentState = targetPage;
		ft.replace(2131429684, fragment, fragmentTag);
		// commitAllowingStateLoss lets a switch happen after the state has been saved without
		// throwing.
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The touch helper is used only on the home page; every other page uses normal dispatch.
		if (currentState != 0) {
			return super.dispatchTouchEvent(event);
		}
		if (this.touchHelper.handleTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Pages 6 and 7 are opened from common, so Back returns to 3, and every other page returns
		// to 0. The state is set before super pops the back stack.
		if(currentState >= 6){
			currentState = 3;
		}else{
			currentState = 0;
		}
		super.onBackPressed();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Each pair of case labels runs the same action.
		case 2131428725:
		case R.id.phoneSettingBack: {
			onBackPressed();
			break;
		}
		case 2131429686:
		case R.id.advertisingTxt:
			// The pingback is sent before switchPage, so it is sent even when the target page is
			// already shown.
			ControllerManager.sPingbackController.sendPingback(this, "settings_account", "", "", "settings", new String[0]);
			switchPage(1);
			break;
		case 2131429687:
		case R.id.autoTxt:
			ControllerManager.sPingbackController.sendPingback(this, "settings_play_download", "", "", "settings", new String[0]);
			switchPage(2);
			break;
			case 2131429689:
			case R.id.feedbackTxt:
				ControllerManager.sPingbackController.sendPingback(this, "settings_common", "", "", "settings", new String[0]);
				switchPage(3);
			break;
		case 2131429690:
		case R.id.pushTxt:
			ControllerManager.sPingbackController.sendPingback(this, "settings_message", "", "", "settings", new String[0]);
			switchPage(5);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903572);
		this.touchHelper = new TouchEventHandler(this);
		this.fragmentManager = getSupportFragmentManager();
		intent = getIntent();
		showInitialFragment(this.intent.getIntExtra("setting_state", 0));
		// A logged-in user's settings saved on the server are read back when the page opens; onStop
		// uploads them again.
		if (UserInfoController.isLogin(null)) {
			SettingUploadController.fetchSettings(getApplicationContext());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		// The upload runs before super.onStop and uses the global context rather than this
		// activity.
		if (UserInfoController.isLogin(null)) {
			SettingUploadController.uploadSettings(QYVideoLib.s_globalContext);
		}
		super.onStop();
	}
}
