/*
 * Shows the notification switches: general push messages, the paopao row and the turnScreen row.
 * Each is stored in shared preferences as a string flag, where "-1" means on (view selected) and
 * "1" means off. onCreateView finds and binds the views, then updateSwitchStates reads the stored
 * flags into their selected state. A click on push or turnScreen writes the new flag, flips the
 * view and applies the change: push goes to PushTaskManager, and turnScreen goes to the host's
 * qimo service. A paopao click is passed to PaoPaoUtils together with a PaopaoStatusListener
 * callback.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.commonphonepad.pushmessage.qiyi.PushTaskManager;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.impl.PingbackTask;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;

public class PhoneSettingMsgPushFragment extends Fragment implements View.OnClickListener {
	private PhoneSettingNewActivity settingActivity;
	private RelativeLayout rootView = null;
	private View msgPushView;
	private View paopaoView;
	private View turnScreenView;
	private ImageView backView;

	public PhoneSettingMsgPushFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		settingActivity = (PhoneSettingNewActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(
			R.layout.phone_setting_msg_push_activity, null);
		initViews();
		bindListeners();
		updateSwitchStates();
		return rootView;
	}

	private void initViews() {
		backView = (ImageView) rootView.findViewById(R.id.phoneSettingBack);
		msgPushView = rootView.findViewById(R.id.phoneSettingMsgPush);
		paopaoView = rootView.findViewById(R.id.paopaoTxt);
		turnScreenView = rootView.findViewById(R.id.turnScreen);
		// In Taiwan mode the turnScreen row is hidden; updateSwitchStates hides the paopao row in
		// that mode too.
		turnScreenView.setVisibility(QYVideoLib.isTaiwanMode() ? View.GONE : View.VISIBLE);
	}

	private void bindListeners() {
		backView.setOnClickListener(settingActivity);
		msgPushView.setOnClickListener(this);
		paopaoView.setOnClickListener(this);
		turnScreenView.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void updateSwitchStates() {
		// The paopao row shows only when the paopao plugin is installed, the API level is at least
		// ICE_CREAM_SANDWICH (14), and the app is not in Taiwan mode. In every other case it is
		// hidden.
		if (PaoPaoUtils.hasInstallPaoPaoPlug(settingActivity) &&
				android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if(!QYVideoLib.isTaiwanMode()) {
				paopaoView.setVisibility(View.VISIBLE);
				// An unset preference defaults to "-1", so the row starts selected.
				paopaoView.setSelected("-1".equals(SharedPreferencesFactory.getSettingPushPaopao(
						settingActivity, "-1")));
			} else {
				paopaoView.setVisibility(View.GONE);
			}
		} else {
			paopaoView.setVisibility(View.GONE);
		}

		// Both flags default to "-1" when unset, so on a first run both rows show as selected.
		msgPushView.setSelected("-1".equals(SharedPreferencesFactory.getSettingPushMsgOff(
				settingActivity, "-1")));
		turnScreenView.setSelected("-1".equals(SharedPreferencesFactory.getSettingKUAPINGGOU(
				settingActivity, "-1")));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phoneSettingMsgPush:
				// The flag is taken from the state before the flip: a selected (on) row stores "1"
				// and turns off, and vice versa. The push manager then receives the new selected
				// state.
				SharedPreferencesFactory.setSettingPushMsgOff(settingActivity, v.isSelected() ? "1"
						: "-1");
				v.setSelected(!v.isSelected());
				setPushMessageEnabled(v.isSelected());
				break;

			case R.id.paopaoTxt:
				updatePaopaoStatus(v);
				break;
			case R.id.turnScreen:
				// With no qimo service, a toast is shown and neither the preference nor the view
				// changes.
				if (settingActivity != null && settingActivity instanceof BaseActivity) {
					if(((BaseActivity)getActivity()).getQimoService() == null) {
						Toast.makeText(settingActivity, settingActivity.getString(R.string.qimo_commont_error), Toast.LENGTH_LONG).show();
						return;
					}

					// Same pattern as push: the pre-click state picks the stored flag, then the
					// view flips and the service is synced.
					SharedPreferencesFactory.setSettingKUAPINGGOU(settingActivity,
							v.isSelected() ? "1" : "-1");
					v.setSelected(!v.isSelected());
					syncQimoPushState();
				}
				break;
		}
	}

	/**
	 * Sync qimo state with the saved setting.
	 * */
	private void syncQimoPushState() {
		// Re-reads the flag that onClick just saved. Cross-screen is enabled only when the flag is
		// "-1"; the "1" default applies only if nothing is stored.
		String state = SharedPreferencesFactory.getSettingKUAPINGGOU(
				getActivity(), "1");
		((BaseActivity)getActivity()).getQimoService().setCrossScreenEnabled(state.equals("-1"));
	}

	/**
	 * Update paopao status via client.
	 * @param v checked state
	 * */
	private void updatePaopaoStatus(View v) {
        Logger.error("update_reddot", "PhoneSettingMsgPushupdatePushPaopaoStatus");
		// Passes the pre-click state as 1 or 0. This method neither flips the view nor writes a
		// preference; the PaopaoStatusListener gets this fragment and the view.
		PaoPaoUtils.setPaopaoStatuSwitch(settingActivity, v.isSelected() ? 1 : 0, new PaopaoStatusListener(this,v));
	}

	/**
	 * Send paopao switch pingback, when user change the state via ui.
	 * @param statusFlag status flag
	 * */
	void sendPaopaoSwitchPingback(String statusFlag) {
		// Runs the IfacePaopaoSwitchPingback task with statusFlag as its argument, with a
		// PlayerStateListener bound to this fragment as the callback.
		PingbackTask task = new PingbackTask();
		task.todo(settingActivity, "IfacePaopaoSwitchPingback", new PlayerStateListener(this), statusFlag);
	}

	/**
	 * Set message push status enabled.
	 * @param enabled enabled?
	 * */
	private void setPushMessageEnabled(boolean enabled) {
		// Forwards the new state to the PushTaskManager singleton.
		PushTaskManager.getInstance().applyPushSwitch(enabled);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
