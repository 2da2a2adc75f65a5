/*
 * Drives the playback and offline download settings. These are a download size choice (high or
 * standard), an allow-offline-download switch, a hardware decoding switch and a list of storage
 * devices. onCreateView inflates the layout, finds the views, binds listeners and calls
 * initViewState. initViewState reads stored preferences into selected states and builds one row
 * per entry of StorageCheckor.sdCardItems. Choices are written to shared preferences; storage and
 * download-switch changes are also sent as messages to the DownloadManager singleton. The size
 * choice behaves as a radio pair, with selectedRemindView tracking the chosen row, which stays
 * unclickable until the other row is picked.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.state.DownloadStateManager;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.corejar.utils.StorageItem;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;
import org.velreren.android.video.ui.phone.download.dialog.DialogHelper;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

public class PhoneSettingPlayDLFragment extends Fragment implements View.OnClickListener{

	private PhoneSettingNewActivity settingActivity;
	private RelativeLayout rootView = null;
	private View selectedRemindView;//已选中的项（离线设置）
	View allowDownloadView;//是否允许离线下载（离线设置）
	private View highDlView;//高尺寸（离线设置）
	private View standardDlView;//标尺寸（离线设置）
	private View hardwareDecodeView;//硬解码（播放设置）
	private ImageView backView;//返回
	//存储设备布局
	private LinearLayout storageListLayout;
	/**
	 * Filled by populateStorageList with one view per storage row. switchStorage walks it so that
	 * only the clicked row stays selected.
	 */
	private List<View> storageViews = new ArrayList<View>();
	private DialogHelper dialogHelper;
	
	public PhoneSettingPlayDLFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException under any other host; the reference is used as a listener and
		// as the context for resources and preferences.
		settingActivity = (PhoneSettingNewActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DialogHelper is fetched once per fragment creation; showDownloadPermissionDialog uses
		// it.
		dialogHelper=DialogHelper.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.phone_setting_playdl_activity, null);
		initViews();
		bindListeners();
		initViewState();
		return rootView;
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
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		backView = (ImageView) rootView.findViewById(R.id.phoneSettingBack);
		allowDownloadView = rootView.findViewById(R.id.downloadTxt);
		highDlView = rootView.findViewById(R.id.high_dl_jecopy);
		standardDlView = rootView.findViewById(R.id.standard_dl_jecopy);
		hardwareDecodeView = rootView.findViewById(R.id.phoneSettingPlayDLQuickPreview);
		storageListLayout = (LinearLayout) rootView.findViewById(R.id.storageDeviceListLayout);
	}

	/**
	 * 格式化存储设备信息
	 */
	private String formatStorageSummary(StorageItem storageitem){
		// Both sizes are converted by StringUtils.byte2XB and placed into the
		// storage_device_format string. A null item gives the same format with "0B" for both
		// sizes.
		if (null != storageitem) {
			String totalSizeStr = StringUtils.byte2XB(storageitem.getTotalSize());
			String availSizeStr = StringUtils.byte2XB(storageitem.getAvailSize());
			return settingActivity.getString(R.string.storage_device_format, totalSizeStr, availSizeStr);
		}
		return settingActivity.getString(R.string.storage_device_format, "0B", "0B");
	}

	/**
	 * 切换存储设备
	 */
	void switchStorage(View currentView) {
		// Only the row that is currentView becomes selected and sets the download path; every
		// other row in storageViews is deselected.
		for (View tmp : storageViews) {
			if (tmp == currentView) {
				try {
					tmp.setSelected(true);
					// The tag holds the StorageItem set in populateStorageList.
					StorageItem item = (StorageItem) tmp.getTag();
					StorageCheckor.setCurrentPath(item);
					// Any type other than 2 sets the global local-offline flag to true.
					boolean isLoal = item.type != 2;
					QYVideoLib.isLocalOfflineDownloadDir = isLoal;
					// The download manager receives a flag message first, then the new current
					// path as a string message.
					DownloadManager.getInstance(settingActivity).sendMessage(
							DownloadMessageBuilder.buildFlagMessage());
					DownloadManager.getInstance(settingActivity).sendMessage(
							DownloadMessageBuilder
									.buildStringMessage(StorageCheckor
											.getCurrentPath()));
					Logger.debug("PhoneSettingPlayDL", "switchSDView-->isLoal:"
							+ QYVideoLib.isLocalOfflineDownloadDir);
				} catch (NullPointerException e) {
					if (Logger.isDebugEnabled()) {
						e.printStackTrace();
					}
				}
			} else {
				tmp.setSelected(false);
			}
		}
	}
	/**
	 * 添加监听器
	 */
	private void bindListeners() {
		backView.setOnClickListener(settingActivity);
		// Storage rows get their listeners separately, in bindStorageClick.
		rootView.findViewById(R.id.standard_dl_jecopy).setOnClickListener(this);
		rootView.findViewById(R.id.high_dl_jecopy).setOnClickListener(this);
		rootView.findViewById(R.id.downloadTxt).setOnClickListener(this);
		rootView.findViewById(R.id.phoneSettingPlayDLQuickPreview).setOnClickListener(this);
	}

	/**
	 * 初始化view选中状态
	 */
	private void initViewState() {
		//remind
		String remind = SharedPreferencesFactory.getSettingRemain(settingActivity, "2");
		// An unset value defaults to "2", and any value other than "1" selects the standard row.
		Logger.debug("PhoneSettingPlayDL", "remind: " + remind);
			if (remind.equals("1")) {
				highDlView.setSelected(true);
				// The selected option is made unclickable, so only the other option responds to
				// taps.
				highDlView.setClickable(false);
				selectedRemindView = highDlView;
			} else {
				standardDlView.setSelected(true);
				standardDlView.setClickable(false);
				selectedRemindView = standardDlView;
			}
			// The allow switch starts on only when the stored value is exactly "1"; the default
			// "-1" leaves it off.
			if(SharedPreferencesFactory.getSettingAllow(settingActivity, "-1").equals("1")){
				allowDownloadView.setSelected(true);
			}
			//storage devices
			populateStorageList();
		// 硬解码
		if (PlayTools.isBigCoreAvailable()) {
			rootView.findViewById(R.id.phoneSettingPlayDLQuickPreview).setVisibility(
					View.VISIBLE);
			hardwareDecodeView.setSelected(PlayTools.isHardwareDecodeEnabled());
		} else {
			rootView.findViewById(R.id.phoneSettingPlayDLQuickPreview).setVisibility(
					View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.standard_dl_jecopy:
			case R.id.high_dl_jecopy:
				// Saves the choice, then swaps the selection: the old row becomes unselected and
				// clickable again, and the tapped row becomes selected and unclickable.
				updateRemindOption(v);
				if (selectedRemindView != null) {
					selectedRemindView.setSelected(false);
					selectedRemindView.setClickable(true);
				}
				v.setSelected(true);
				v.setClickable(false);
				selectedRemindView = v;
				break;
			case R.id.downloadTxt:
			// The new value comes from the pre-click state: a selected (on) row stores "-1" (off),
			// otherwise "1" is stored.
			String val = v.isSelected() ? "-1" : "1";
			SharedPreferencesFactory.setSettingAllow(settingActivity,val);
			// Turning the switch on opens the permission dialog, and the view's selected state is
			// not changed in this branch.
			if ("1".equals(val)) {
				showDownloadPermissionDialog();
			} else {
				// Turning the switch off while not on Wi-Fi sends a simple message and a false
				// boolean message. On Wi-Fi it sends only a true boolean message. Both paths then
				// set the download state to "0" and deselect the row.
				if(NetWorkTypeUtils.getNetworkStatus(settingActivity) != NetworkStatus.WIFI){
					DownloadManager.getInstance(QYVideoLib.s_globalContext)
					.sendMessage(DownloadMessageBuilder.buildSimpleMessage());
				DownloadManager.getInstance(QYVideoLib.s_globalContext)
						.sendMessage(DownloadMessageBuilder.buildBooleanMessage(false));
				Logger.debug("PhoneSettingPlayDL", "直接关闭离线开关>>>暂停所有下载任务");
				}else{
					DownloadManager.getInstance(QYVideoLib.s_globalContext)
					.sendMessage(DownloadMessageBuilder.buildBooleanMessage(true));
					Logger.debug("PhoneSettingPlayDL", "直接关闭离线开关>>>不做任何处理");
				}
				DownloadStateManager.getInstance().updateDownloadState("0");
				// In this branch val is always "-1", so the row ends up deselected.
				allowDownloadView.setSelected(val.equals("-1") ? false : true);
				
			}
			break;
		case R.id.phoneSettingPlayDLQuickPreview: {
			// The decode setting is set to the inverse of the current state before the view flips.
			// A toast appears only when decoding becomes enabled.
			boolean decode = !v.isSelected();
			PlayTools.setHardwareDecodeEnabled(decode);
			v.setSelected(!v.isSelected());
			if (v.isSelected()) {
				UITools.showToast(settingActivity, R.string.hardware_decode_selected);
			}
		}
		default:
			break;
	}
}
	
	/**
	 * 更新提醒选项
	 */
	private void updateRemindOption(View v) {
		// High stores "1" and resets the already-remind flag to "0". Standard stores "2" and
		// leaves that flag as it is.
		if (v.getId() == R.id.high_dl_jecopy) {
			SharedPreferencesFactory.setSettingRemain(settingActivity,"1");
			SharedPreferencesFactory.setSettingAlreadyRemind(settingActivity, "0");
		} else  {
			SharedPreferencesFactory.setSettingRemain(settingActivity,"2");
		}
	}
	
	/**
	 * 填充存储设备列表
	 */
	private void populateStorageList() {
		// Loops over a copy of StorageCheckor.sdCardItems; with an empty list no rows are added.
		List<StorageItem> listSdCardInfo = new ArrayList<StorageItem>(StorageCheckor.sdCardItems);
		for (int index = 0; index < listSdCardInfo.size(); index++) {
			StorageItem item = listSdCardInfo.get(index);
			Logger.error("PhoneSettingPlayDL", item.toString());
			// Inflated against rootView with attachToRoot set to false so it gets layout params,
			// then added to storageListLayout.
			View storageDeviceView = LayoutInflater.from(getActivity()).inflate(R.layout.phone_setting_storage_device_item, rootView, false);
			storageDeviceView.setTag(item);
			storageViews.add(storageDeviceView);
			bindStorageClick(storageDeviceView);
			TextView storageDeviceSummary = (TextView) storageDeviceView.findViewById(R.id.storageDeviceSummary);
			storageDeviceSummary.setText(formatStorageSummary(item));
			storageListLayout.addView(storageDeviceView);
			//添加分割线
			if (index != listSdCardInfo.size() - 1) {
				View dividerView = LayoutInflater.from(getActivity()).inflate(R.layout.phone_settings_separate, rootView, false);
				storageListLayout.addView(dividerView);
			}
			//显示存储设备名称
			TextView storageDeviceName = (TextView) storageDeviceView.findViewById(R.id.storageDeviceName);
			storageDeviceName.setText(StorageCheckor.getStorageItemNameByPath(getActivity(), item.path));
			// The row whose path equals the current storage path starts selected; if no path
			// matches, no row is selected.
			if (item.path.equals(StorageCheckor.getCurrentPath())) {
				storageDeviceView.setSelected(true);
			}
		}
	}

	/**
	 * 存储设备view添加监听器
	 */
	private void bindStorageClick(View storageDeviceView) {
		// Each storage row gets its own WebViewEventListener, which holds this fragment.
		storageDeviceView.setOnClickListener(new WebViewEventListener(this));
	}
	
	/**
	 * 是否允许离线缓存弹出框
	 */
	private void showDownloadPermissionDialog(){
		// Title, message and cancel label come from resources. AdVisibilityListener and
		// DelayedPopupTask, each holding this fragment, are passed as the dialog's two callbacks.
		dialogHelper.showDialog(settingActivity,
				settingActivity.getResources().getString(R.string.iqiyi_dialog_allow_download_warning_title),
				settingActivity.getResources().getString(R.string.iqiyi_dialog_allow_download_warning_msg_part_two),
				settingActivity.getResources().getString(R.string.iqiyi_dialog_allow_download_warning_cancel),
				new AdVisibilityListener(this), 
				new DelayedPopupTask(this));	
      
	}

}
