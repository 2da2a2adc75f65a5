/*
 * Builds the top-level settings screen and decides which of its entries show. onCreateView
 * inflates the layout, caches a few views and wires click listeners. The back arrow and the plain
 * navigation rows go to the host PhoneSettingNewActivity; the plugin, cache, new-version and
 * logout rows go to this fragment's onClick. onResume then shows the new-version hint when the
 * app-wide init data carries an upgrade with a download URL, and shows the logout row only while
 * the user is logged in. Each click sends a statistics or pingback event before it acts.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.utils.QyBuilder;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.download.ApkUpdateHelper;
import org.velreren.android.video.ui.phone.plugin.views.PluginActivity;
import org.velreren.basecore.utils.StringUtils;

/**
 * Must be attached to a PhoneSettingNewActivity, because onAttach casts the host and bindListeners
 * hands it to several views as their click listener.
 */
public class PhoneSettingHomeFragment extends Fragment implements View.OnClickListener{

	PhoneSettingNewActivity settingActivity;
	private RelativeLayout rootView = null;
	private ImageView backView;
	static Handler handler = new HomeHandler();

	//logout text
	View logoutView;
	private View newVersionView;

	public PhoneSettingHomeFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException under any other host activity. The reference has to exist
		// before onCreateView, since bindListeners passes it as a listener.
		settingActivity = (PhoneSettingNewActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's own layout params are ignored; the
		// returned view is placed into the container by the fragment manager.
		rootView = (RelativeLayout) inflater.inflate(R.layout.phone_setting_home_activity, null);
		// initViews must run first, because bindListeners and onResume use the fields it fills.
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		backView = (ImageView) rootView.findViewById(R.id.phoneSettingBack);
		logoutView = rootView.findViewById(R.id.logoutTxt);
		newVersionView = rootView.findViewById(R.id.hasnewVersionTxt);
	}

	/**
	 * 跳转到插件管理，清除缓存，退出登录
	 */
	private void bindListeners() {
		// The back arrow and these four rows are handled by the host activity's onClick, not by
		// this fragment.
		backView.setOnClickListener(settingActivity);
		rootView.findViewById(R.id.pushTxt).setOnClickListener(settingActivity);
		rootView.findViewById(R.id.autoTxt).setOnClickListener(settingActivity);
		rootView.findViewById(R.id.feedbackTxt).setOnClickListener(settingActivity);
		rootView.findViewById(R.id.advertisingTxt).setOnClickListener(settingActivity);
		//3.0以下系统屏蔽插件管理入口
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			rootView.findViewById(R.id.pluginTxt).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.pluginTxt).setOnClickListener(this);
		}
		// These rows are handled in this fragment's onClick below.
		rootView.findViewById(R.id.cacheTxt).setOnClickListener(this);
		rootView.findViewById(R.id.newVersionTxt).setOnClickListener(this);
		rootView.findViewById(R.id.logoutTxt).setOnClickListener(this);
	}

	/**
	 * 外部调用升级
	 * @param activity
	 */
	public static void checkForUpdate(Activity activity) {

		// Logs a statistics event, then hands off to ApkUpdateHelper to show the update flow.
		// Because the method is static, it needs only an activity and no fragment instance.
		BaiduStatisticsController.onEvent(activity,
				"m_Testnewversion", activity.getString(R.string.phone_my_upgrade));
		ApkUpdateHelper.showApkUpdate(activity,false);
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
	public void onDestroy() {
		// The back pingback is sent before the superclass call, while getActivity() still returns
		// the host.
		ControllerManager.sPingbackController.sendPingback(getActivity(),"WD_settings_back","","","WD", new String[0]);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		//检查升级的条目是否显示
		refreshUpdateEntry();
		//设置退出登录按钮是否显示
		if(!UserInfoController.isLogin(null)){
			logoutView.setVisibility(View.GONE);
		}else{
			logoutView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断是否有新版本
	 */
	private void refreshUpdateEntry() {
		// Each link in the chain is null-checked, and the download URL must be non-empty. When any
		// check fails the hint keeps its current visibility, since this method only ever shows it.
		if( QYVideoLib.mInitApp != null && 
			QYVideoLib.mInitApp.upgradeInfo != null &&
			QYVideoLib.mInitApp.upgradeInfo.content != null &&
			!StringUtils.isEmpty(QYVideoLib.mInitApp.upgradeInfo.downloadUrl)){
			newVersionView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示退出对话框
	 */
	private void showLogoutDialog() {
		// Title, message, cancel and confirm labels come from resources. A LogoutListener holding
		// this fragment is passed as the dialog's callback.
		QyBuilder.call(settingActivity, settingActivity.getString(R.string.iqiyi_logout), settingActivity.getString(R.string.iqiyi_logout_dialog_message),
				settingActivity.getString(R.string.cancel), settingActivity.getString(R.string.login_confirm),
				null, new LogoutListener(this));

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		//关闭界面
		if (v.getId() == R.id.phoneSettingBack) {
			settingActivity.finish();
		} else if (v.getId() == R.id.pluginTxt) {
			BaiduStatisticsController.onEvent(settingActivity,
					"plug_in_center", settingActivity.getString(R.string.phone_setting_management_plug));
			//PingBack
			ControllerManager.sPingbackController.sendPingback(settingActivity,"settings_plug-in","","","settings",new String[0]);
			// Explicit intent to the plugin management screen, started from the host activity.
			Intent intent = new Intent();
			intent.setClass(settingActivity, PluginActivity.class);
			settingActivity.startActivity(intent);
		} else if (v.getId() == R.id.cacheTxt) {
			//PingBack
			ControllerManager.sPingbackController.sendPingback(settingActivity,"settings_remove_cache","","","settings",new String[0]);
			// Confirmation dialog in which the delete label sits on the negative button and runs
			// CacheClearListener, while cancel is the positive button with no listener.
			// setCancelable(false) means a button must be chosen to close it.
			new AlertDialog.Builder(settingActivity).setMessage(
					settingActivity.getString(R.string.phone_settings_cache_delete_title))
					.setNegativeButton(
							settingActivity.getString(R.string.phone_settings_cache_delete_delete),
							new CacheClearListener(this)).setPositiveButton(
							settingActivity.getString(R.string.phone_settings_cache_delete_cancel), null).setCancelable(false)
					.show();
		} else if (v.getId() == R.id.newVersionTxt) {
			BaiduStatisticsController.onEvent(settingActivity,
					"m_MyMain", settingActivity.getString(2131231851));

			ControllerManager.sPingbackController.sendPingback(settingActivity,"settings_update","","","settings",new String[0]);
			// The new-version hint is hidden as soon as the row is tapped, before the update check
			// starts.
			newVersionView.setVisibility(View.GONE);
			checkForUpdate(settingActivity);
		} else if (v.getId() == R.id.logoutTxt) {
			// Logout waits for the confirmation dialog instead of acting right away.
			ControllerManager.sPingbackController.sendPingback(settingActivity,"settings_logout","","","settings",new String[0]);
			showLogoutDialog();
		}
	}

}
