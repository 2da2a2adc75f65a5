/*
 * Shows the "my devices" page. Three device entries start QimoManager with device index 1, 2 or 3,
 * and a router entry launches a plugin together with an inflated loading view. In Taiwan mode the
 * device entries are hidden and get no listeners. While its view exists, the fragment is
 * QimoManager's callback, and any event it receives finishes the host activity. A back pingback is
 * sent when the fragment is destroyed.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.plugin.qimo.QimoCallback;
import org.velreren.android.plugin.qimo.QimoManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * 我的设备
 */
public class PhoneMyDevicesActivityFragment extends Fragment
		implements OnClickListener, QimoCallback {

	private TextView backButton;
	private TextView firstDeviceView;
	private TextView secondDeviceView;
	private TextView thirdDeviceView;
	private TextView routerView;

	/**
	 * Set in onAttach and used by clicks, the Qimo callback and the onDestroy pingback. It is not
	 * cleared on detach.
	 */
	private Activity hostActivity;

	/**
	 * Must run after bindViews, because it uses the bound fields. Back and router always get
	 * listeners, but the device views only get them outside Taiwan mode.
	 */
	private void setClickListeners() {
		backButton.setOnClickListener(this);
		routerView.setOnClickListener(this);

		if (QYVideoLib.isTaiwanMode()) {
			firstDeviceView.setVisibility(View.GONE);
			secondDeviceView.setVisibility(View.GONE);
			thirdDeviceView.setVisibility(View.GONE);
		} else {
			firstDeviceView.setOnClickListener(this);
			secondDeviceView.setOnClickListener(this);
			thirdDeviceView.setOnClickListener(this);
		}
	}

	private void bindViews(View ctnView) {
		backButton = (TextView) ctnView.findViewById(2131427965);
		firstDeviceView = (TextView) ctnView.findViewById(2131428320);
		secondDeviceView = (TextView) ctnView.findViewById(2131428321);
		thirdDeviceView = (TextView) ctnView.findViewById(2131428322);
		routerView = (TextView) ctnView.findViewById(2131428049);
	}

	@Override
	public void onEvent(int event, Object entity) {
		// The event code and entity are ignored; every event only finishes the host. The null
		// check covers a callback that arrives before onAttach.
		if (hostActivity != null) {
			hostActivity.finish();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.log("PhoneMyDevicesActivityFragment", "onAttach");

		hostActivity = activity;
	}

	public void onClick(View view) {
		// The ids are the ones bound in bindViews, and an id not listed does nothing.
		switch (view.getId()) {
		case 2131428320:
			// The first, second and third views pass indexes 1, 2 and 3 respectively.
			QimoManager.getInstance().launchDevice(hostActivity, 1);
			return;
		case 2131428321:
			QimoManager.getInstance().launchDevice(hostActivity, 2);
			return;
		case 2131428322:
			QimoManager.getInstance().launchDevice(hostActivity, 3);
			return;
		case 2131427965:
			hostActivity.finish();
			return;
		case 2131428049:
			Intent intent = new Intent();
			intent.putExtra("plugin_id", "com.velreren.routerplugin");
			// The loading view is inflated with a null parent and handed to launchPlugin.
			View loadingTtip = UIUtils.inflateView(hostActivity, 2130903324, null);
			PluginUtils.launchPlugin(hostActivity, loadingTtip, intent);
			BaiduStatisticsController.onEvent(hostActivity, "m_Explore", "路由器");
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("PhoneMyDevicesActivityFragment", "onCreateView");

		View ctnView = inflater.inflate(2130903240, container, false);
		bindViews(ctnView);
		setClickListeners();
		// Paired with clearing the callback in onDestroyView, so QimoManager stops sending events
		// to this fragment once its view is gone.
		QimoManager.getInstance().setCallback(this);
		return ctnView;
	}

	@Override
	public void onDestroy() {
		// Sent before super.onDestroy while hostActivity is still set, since the pingback needs a
		// context.
		ControllerManager.sPingbackController.sendPingback(this.hostActivity, "WD_equipments_back", "", "", "WD", new String[0]);
		super.onDestroy();
		Logger.log("PhoneMyDevicesActivityFragment", "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		QimoManager.getInstance().setCallback((QimoCallback) null);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.log("PhoneMyDevicesActivityFragment", "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("PhoneMyDevicesActivityFragment", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.log("PhoneMyDevicesActivityFragment", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.log("PhoneMyDevicesActivityFragment", "onStop");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("PhoneMyDevicesActivityFragment", "onViewCreated");
	}
}
