/*
 * Lets the user choose between the mainland and Taiwan regions. onCreateView inflates the layout,
 * binds the two region rows and selects the row that matches QYVideoLib.isTaiwanMode(). A click
 * sends a pingback and passes the choice to LocaleModeManager.setRegion, with true meaning Taiwan.
 * Row highlights on this page are set only from the current mode when the view is built.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.locale.LocaleModeManager;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;

public class PhoneSettingRegionFragment extends Fragment implements View.OnClickListener{

	private PhoneSettingNewActivity settingActivity;
	private RelativeLayout rootView = null;
	private TextView titleView;
	private View selectedView;
	private View regionCnView;
	private View regionTwView;
	private ImageView backView;
	
	public PhoneSettingRegionFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException under any other host; the activity is set as the back arrow's
		// click listener.
		settingActivity = (PhoneSettingNewActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.phone_setting_region_activity, null);
		initViews();
		bindListeners();
		// Must run after initViews, which sets the region fields that selectRegion uses.
		updateRegionSelection();
		return rootView;
	}

	private void initViews() {
		backView = (ImageView) rootView.findViewById(R.id.phoneSettingBack);
		titleView = (TextView) rootView.findViewById(R.id.pageTitle);
		regionCnView = rootView.findViewById(R.id.region_CN);
		regionTwView = rootView.findViewById(R.id.region_TW);
	}

	/**
	 * 选中某项
	 * @param currentView
	 */
	private void selectRegion(View currentView) {
		// Radio behaviour: the new row is selected and made unclickable, and the previously
		// selected row, if there is one, is deselected and made clickable again.
		currentView.setSelected(true);
		currentView.setClickable(false);
		if (selectedView != null) {
			selectedView.setSelected(false);
			selectedView.setClickable(true);
		}
		selectedView = currentView;
	}
	
	private void bindListeners() {
		backView.setOnClickListener(settingActivity);
		regionCnView.setOnClickListener(this);
		regionTwView.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// The back pingback is sent before the superclass call, while getActivity() still returns
		// the host.
		ControllerManager.sPingbackController.sendPingback(getActivity(), "WD_region_back", "", "", "region", new String[0]);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.region_CN:
			ControllerManager.sPingbackController.sendPingback(getActivity(), "region_CNmainland", "", "", "region", new String[0]);
			// false chooses the mainland region and true (below) chooses Taiwan. This handler does
			// not change the row highlights itself.
			LocaleModeManager.getInstance().setRegion(getActivity(), false);
			break;

		case R.id.region_TW:
			ControllerManager.sPingbackController.sendPingback(getActivity(), "region_taiwan", "", "", "region", new String[0]);
			LocaleModeManager.getInstance().setRegion(getActivity(), true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 根据切换地区做出相应的设置
	 */
	private void updateRegionSelection() {
		if(QYVideoLib.isTaiwanMode()){
			selectRegion(regionTwView);
		}else{
			selectRegion(regionCnView);
		}
	}
}
