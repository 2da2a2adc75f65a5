/*
 * Runs a phone download page that lists episode download tasks: either the queue still in
 * progress, or, when the incoming bundle's isSorted flag is set, one card of downloads from a
 * single album or column. getTransformData reads the bundle, creates the EpisodeAdapter and seeds
 * downloadObjects; later changes arrive as Messages on downloadHandler, which DownloadManager
 * holds between onResume and onPause. refreshSingleUI applies a change to one task and
 * refreshAllUI reloads the whole list; both feed the adapter, the start-all/pause-all header and
 * the footer. Every click goes through onClick, which dispatches to the task, edit-mode, delete,
 * auto-download and order flows. A countdown whose state lives in the static DownloadConfig fields
 * is rescheduled in doOnResume and cancelled when the view or page is destroyed.
 */
package org.velreren.android.video.ui.phone.download;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.helper.DownloadDirHelper;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import org.teldetix.video.download.DownloadOrderHelper;
import org.teldetix.video.ui.entry.EntrySource;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;
import org.velreren.android.corejar.deliver.download.DownloadDeliverHelper;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadObject.DisplayType;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.corejar.utils.StorageItem;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ui.phone.download.adapter.EpisodeAdapter;
import org.velreren.android.video.ui.phone.download.adapter.ViewHolder;
import org.velreren.android.video.ui.phone.download.bean.CardItem;
import org.velreren.android.video.ui.phone.download.bean.DownloadCard;
import org.velreren.android.video.ui.phone.download.helper.DialogHelper;
import org.velreren.android.video.ui.phone.download.helper.DownloadActionHelper;
import org.velreren.android.video.ui.phone.download.helper.PasswordPopupHelper;
import org.velreren.android.video.ui.phone.download.helper.VipDownloadListener;
import org.velreren.android.video.ui.phone.download.helper.VipTipsHelper;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.imageloader.ImageLoaderConfig;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Acts as its own click, checkbox and VIP-download listener, so the adapter, popups and header
 * views wired up here all call back into this one instance.
 */
public class PhoneDownloadEpisodeUI extends BaseUIPage implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, VipDownloadListener {
	private static final String TAG = "PhoneDownloadEpisodeUI";
	/**
	 * Card passed in the transform bundle; its cardItems seed downloadObjects in sorted mode, and
	 * its first item supplies albumId.
	 */
	private DownloadCard card;
	private String title;
	/**
	 * Starts true but is overwritten from the bundle, where Bundle.getBoolean returns false for a
	 * missing key.
	 */
	private boolean hasMore = true;
	private View rootView;
	private RelativeLayout headerTipLayout;
	RelativeLayout autoSwitchLayout;
	private TextView titleText;
	TextView autoSwitchToggle;
	private View headerView;
	private String albumId;
	private ListView listView;
	private RelativeLayout operateAllContainer;
	private RelativeLayout operateAllLayout;
	private TextView operateAllText;
	private TextView storageText;
	private ProgressBar storageProgress;
	private View emptyView;
	private View deleteBar;
	private View footerBar;
	private PopupWindow editPopup;
	private PopupWindow deletePopup;
	private View editMaskView;
	private View closeButton;
	private LinearLayout bottomLayout;
	private SharedPreferencesHelper prefsHelper;
	/**
	 * Items of the incoming card; getTransformData reads element 0, so the card is expected to
	 * hold at least one item.
	 */
	private ArrayList<CardItem> cardItems;
	/**
	 * Working list behind the adapter. refreshAllUI and loadCardData replace it wholesale, while
	 * deletes and finished tasks remove entries from it in place.
	 */
	List<DownloadObject> downloadObjects = new ArrayList<DownloadObject>();
	private EpisodeAdapter adapter;
	/**
	 * Mirrors whether every row is checked; the select-all click toggles it, and onCheckedChanged
	 * recomputes it by comparing the selected count with the row count.
	 */
	private boolean allSelected = false;
	/**
	 * Set by onUnFinishedItemClicked and consumed once by refreshSingleUI, which then refreshes
	 * the header's all-operate state and clears it.
	 */
	private boolean pendingRestart;
	private boolean pendingStart = false;
	private boolean allowAutoRefresh = true;
	boolean listRefreshEnabled = true;
	/**
	 * True for a card of one album or column, false for the in-progress queue; it decides whether
	 * the all-operate header, VIP tips, the password popup and auto-resume apply.
	 */
	private boolean isSortedMode;
	/**
	 * While it is still -1, doOnResume in sorted mode asks the server for the auto-download switch
	 * state.
	 */
	int lastSwitchState = -1;
	private long createTime = 0;
	/**
	 * Static, so the flag is shared by every instance of this page: initData sets it off WiFi, and
	 * notifyAllView clears it after the first repaint once WiFi is back.
	 */
	public static boolean pendingWifiRefresh = false;
	private boolean pendingFlag = false;
	private int fromType = 0;


	/**
	 * Cached pixel sizes for the header image; zero means adjustImageSize has not computed them
	 * yet.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int imageSize = 0;

	/**
	 * Design aspect ratio of 220 by 124 used to derive itemHeight from itemWidth.
	 */
	private final int designWidth = 220;
	private final int designHeight =124;
	private ImageLoaderConfig imageLoader;
	DialogHelper dialogHelper;
	/**
	 * Timer and task for the shared countdown; both are created together and nulled together, and
	 * each method checks both before using them.
	 */
	private Timer countdownTimer;
	private CountdownTask countdownTask;
	/**
	 * Set when a start-all request goes out; refreshOperateAllButton reads it to choose the header
	 * label and then resets it.
	 */
	boolean allStartPending;
	private PasswordPopupHelper passwordPopup;
	/**
	 * Records whether the password popup was open when edit mode began, so leaving edit mode
	 * through the delete bar can reopen it.
	 */
	private boolean passwordPopupShown = false;
	private VipTipsHelper vipTipsHelper;
	private DownloadOrderHelper downloadOrderHelper;
	/**
	 * Bound to the main looper, so messages posted to it from any thread are handled on the UI
	 * thread, where views can be touched.
	 */
	Handler downloadHandler = new EpisodeHandler(this, Looper.getMainLooper());


	/**
	 * Does nothing when dialogHelper is still null; it is assigned in onViewCreated. The two
	 * listeners receive this page so they can act on it.
	 */
	private void showModifyPathDialog() {
		if (dialogHelper == null) {
			return;
		}
		dialogHelper.showConfirmDialog(mActivity,
				mActivity.getResources().getString(R.string.phone_download_sd_offline_download_full_tips_title),
				mActivity.getResources().getString( R.string.phone_download_sd_offline_download_full_tips_cancel),
				mActivity.getResources().getString(R.string.phone_download_modify_path),
				new ModifyPathCancelListener(this), new ModifyPathConfirmListener(this));
	}

	/**
	 * 右上角删除按钮的选中个数
	 */
	private void showDeleteConfirm() {
		Logger.log(TAG, "modifyDeleleButtonItemNumber");
		if (editPopup == null) {
			return;
		}
		TextView deleteText = (TextView) (editPopup.getContentView()
				.findViewById(R.id.operate_delete));
		View operateAllSelectAll = editPopup.getContentView().findViewById(
				R.id.operate_select_all_text);
		operateAllSelectAll.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		if (adapter.getSelectedCount() == 0) {
			deleteText.setBackgroundResource(R.drawable.popup_menu_disable);
			deleteText.setTextColor(Color.parseColor("#cccccc"));
			deleteText.setText(R.string.delete);
		} else {
			deleteText.setTextColor(Color.parseColor("#ff3b30"));
			// measure(0, 0) measures the current label unconstrained, and setMaxWidth then caps
			// the view at that width before the count text replaces it.
			deleteText.measure(0, 0);
			deleteText.setMaxWidth(deleteText.getMeasuredWidth());
			deleteText.setBackgroundResource(R.drawable.popup_menu_bg_disable);
			deleteText.setText(mActivity.getString(
					R.string.download_popup_title_option_clean,
					String.valueOf(adapter.getSelectedCount())));
		}
	}


	/**
	 * 当卡片头部刷新的时候调用 全部开始，全部暂停的状态
	 */
	private void updateDeleteButton() {
		Logger.log(TAG, "changeListHeaderViewStatus");
		if (isSortedMode) {// card页面隐藏全部操作按钮
			if (!TextUtils.isEmpty(albumId)
					&& (albumId.equals("1") || albumId.equals("2"))) {
				headerTipLayout.setVisibility(View.GONE);
			} else {
				initAutoSwitchStatus();
			}
			operateAllContainer.setVisibility(View.GONE);
		} else {// 显示全部开始/全部暂停
			headerTipLayout.setVisibility(View.GONE);
			operateAllContainer.setVisibility(View.VISIBLE);
			int count = 0;
			for (int i = 0; i < downloadObjects.size(); i++) {
				if (downloadObjects.get(i).status == DownloadStatus.WAITING) {
					count++;
				} else if (downloadObjects.get(i).status == DownloadStatus.FAILED) {
					count++;
				}
			}
			Logger.log(TAG, "count = " + count);
			Logger.log(TAG, "mDownloadObjectList = " + downloadObjects.size());
			if (count == downloadObjects.size()) {
				operateAllText.setText(mActivity.getResources().getString( R.string.start_downlod_video));
				Logger.log(TAG, "changeListHeaderViewStatus>>全部开始");
				operateAllIcon.setImageResource(R.drawable.download_all_start);
			} else {
				operateAllText.setText(mActivity.getResources().getString(R.string.cancel_download));
				Logger.log(TAG, "changeListHeaderViewStatus>>全部暂停");
				operateAllIcon.setImageResource(R.drawable.download_all_stop);
			}
		}
	}

	void dismissPopupWindow() {
		if (deletePopup != null) {
			deletePopup.dismiss();
		}
	}

	/**
	 * Starts from the generic mobile-data tip and replaces it for 2G, 3G or 4G; OFF, WIFI and any
	 * other status keep the generic text.
	 */
	private String getNetworkHintText() {
		String mobileDataTips = mActivity.getString(R.string.download_enter_mobile_tips);
		NetworkStatus mNetStatus = NetWorkTypeUtils
				.getNetworkStatusFor4G(mActivity);
		if (mNetStatus == NetworkStatus.MOBILE_2G) {
			mobileDataTips = mActivity.getString(R.string.download_none_wifi_2g);
		} else if (mNetStatus == NetworkStatus.MOBILE_3G) {
			mobileDataTips = mActivity.getString(R.string.download_none_wifi_3g);
		} else if (mNetStatus == NetworkStatus.OFF) {
		} else if (mNetStatus == NetworkStatus.WIFI) {
		} else if (mNetStatus == NetworkStatus.MOBILE_4G) {
			mobileDataTips = mActivity.getString(R.string.download_none_wifi_4g);
		}

		return mobileDataTips;
	}

	/**
	 * Hands downloadHandler to DownloadManager and then posts message 6 to it straight away.
	 */
	private void registerDownloadHandler() {
		Logger.log(TAG, "registerDownloadHandler");
		DownloadManager.getInstance(mActivity).setHandler(downloadHandler);
		downloadHandler.sendEmptyMessage(6);
	}

	/**
	 * Clearing the handler on pause means no updates reach this page while it is in the
	 * background.
	 */
	private void unregisterDownloadHandler() {
		Logger.log(TAG, "unregisterDownloadHandler");
		DownloadManager.getInstance(mActivity).setHandler(null);
	}

	/**
	 * Scans a snapshot copy of downloadObjects, so removals from the list during the search don't
	 * disturb the loop; returns null for an empty key or when nothing matches.
	 */
	private DownloadObject findDownloadByKey(String downloadKey) {
		Logger.log(TAG, "findDownloadByKey");
		if (TextUtils.isEmpty(downloadKey)) {
			return null;
		}
		ArrayList<DownloadObject> tempList = new ArrayList<DownloadObject>(
				downloadObjects);
		for (DownloadObject obj : tempList) {
			if (obj.DOWNLOAD_KEY.equals(downloadKey)) {
				return obj;
			}
		}
		return null;
	}


	// for show pingback
	private void sendShowMessage(int actionId) {
		// Posted through downloadHandler so the pingback is sent on the main thread.
		Message msg = new Message();
		msg.what = 1002;
		msg.arg1 = actionId;
		downloadHandler.sendMessage(msg);
	}

	// for click option
	private void sendClickMessage(int actionId, int type) {
		Message msg = new Message();
		msg.what = 1003;
		msg.arg1 = actionId;
		msg.arg2 = type;
		downloadHandler.sendMessage(msg);
	}

	/**
	 * Applies one task update carried in msg.obj, with arg1 as the update kind and arg2 as
	 * remaining accelerate time. The row is refreshed first; a FINISHED task is then dropped from
	 * the list, and the page closes once the list is empty. Otherwise queue mode may repaint after
	 * WiFi returns, and a pending restart refreshes the header once.
	 */
	void refreshSingleUI(Message msg) {
		Logger.log(TAG, "refreshSingleUI");
		DownloadObject downloadObj = (DownloadObject) msg.obj;
		if (downloadObj != null) {
			refreshListItemView(downloadObj,msg.arg1);
			refreshVipAccelerateTime(msg.arg2, downloadObj.DOWNLOAD_KEY, msg.arg1);
			onDataListChanged(downloadObjects);
			if (downloadObj.status == DownloadStatus.FINISHED) {
				Logger.log(TAG, "status = FINISHED");
				onDataListChanged(downloadObjects);
				// Removing the finished task before updateData keeps the adapter from drawing it
				// again.
				downloadObjects.remove(downloadObj);
				adapter.updateData(downloadObjects);
				adapter.notifyDataSetChanged();
				if (downloadObjects.size() == 0) {
					Logger.log(TAG, "mDownloadObjectList = 0");
					headerView.setVisibility(View.GONE);
					footerBar.setVisibility(View.GONE);
					// Finishing the activity when the last in-progress task completes leaves no
					// empty queue screen behind.
					mActivity.finish();
				} else {
					Logger.log(TAG, "mDownloadObjectList after remove = "
							+ downloadObjects.size());
					onDataListChanged(downloadObjects);
					// Recomputes the start-all/pause-all label and the edit popup texts against
					// the shortened list.
					refreshAllOperateUI(true);
					showDeleteConfirm();
					updateEditPopupText(allSelected);
				}
			} else if (!isSortedMode) {
				notifyAllView();
				if (pendingRestart) {
					// Passes true, so the header is recomputed only once per user-started restart.
					refreshAllOperateUI(pendingRestart);
					pendingRestart = false;
				}
			}
		}
	}

	private void onDataListChanged(List<DownloadObject> downloadList) {
	}

	/**
	 * 点击每一项item
	 */
	private void handleItemClick(View v) {
		if (adapter.consumeClick((ViewHolder) v.getTag())) {
			return;
		}
		DownloadObject object = ((ViewHolder) v.getTag()).cardItem
				.getDownloadObject();
		if (!object.canPlay() && object.status != DownloadStatus.FINISHED) {
			clickDownloadTask(v);
			return;
		}
		openDownloadDetail(object);
	}

	private void sendOperateMessage(boolean sortedMode, int type) {
		// Click event id 6 in sorted mode and 5 otherwise, with type as the action.
		int actionId = sortedMode ? 6 : 5;
		sendClickMessage(actionId, type);
	}

	/**
	 * Entering edit mode with no rows only shows a toast. The popup is inflated on first use; both
	 * branches rebind the select-all listener and reset its text to select-all, so a later entry
	 * doesn't show a stale deselect label.
	 */
	private void showEditMode(boolean show, boolean isTopClicked) {
		if (show && adapter.getCount() == 0) {
			UIUtils.toast(mActivity, R.string.toast_no_item,
					Toast.LENGTH_SHORT);
			return;
		}
		adapter.setEditMode(show, isTopClicked);
		if (editPopup == null) {
			View editPopupView = UIUtils.inflateView(mActivity,
					R.layout.download_edit_popup_window, null);
			editPopup = new PopupWindow(editPopupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			View operateDelete = (TextView) editPopupView
					.findViewById(R.id.operate_delete);
			operateDelete.setOnClickListener(this);

			View operateAllSelectAllText = (TextView) (editPopup
					.getContentView().findViewById(R.id.operate_select_all_text));
			operateAllSelectAllText.setOnClickListener(this);
			TextView selectAllText = (TextView) operateAllSelectAllText;
			selectAllText.setText(mActivity.getResources().getString(
					R.string.download_select_all));
		} else {// 如果气泡不为空，则控件的初始化
			TextView operateAllSelectAllText = (TextView) (editPopup
					.getContentView().findViewById(R.id.operate_select_all_text));
			operateAllSelectAllText.setOnClickListener(this);
			TextView selectAllText = (TextView) operateAllSelectAllText;
			selectAllText.setText(mActivity.getResources().getString(
					R.string.download_select_all));
		}
		showEditPopup(show);
	}

	/**
	 * ListView children are indexed from the first visible position, and the header view counts as
	 * a child. With positions 10 through 15 visible, visibleEnd is 5 and children 0 to 5 are
	 * checked. Views without a tag are skipped, and null means the task is not on screen.
	 */
	private View getVisibleMatchedView(String downloadKey) {
		Logger.log(TAG, "getVisibleMatchedView");
		int visibleEnd = listView.getLastVisiblePosition()
				- listView.getFirstVisiblePosition();// i是相对于ListView里面显示的item
		for (int i = 0; i <= visibleEnd; i++) {
			View v = listView.getChildAt(i);
			if (v != null) {
				if (v.getTag() != null) {
					CardItem item = ((ViewHolder) v.getTag()).cardItem;
					String itemKey = item.getKey();
					if (downloadKey.equals(itemKey)) {
						return v;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reads the action id from arg1, the slot sendShowMessage fills, and reports the show event.
	 */
	void handleShowEvent(Message msg) {
		int actionId = msg.arg1;
			DownloadDeliverHelper.deliverDownloadManagerEventForShow(
					mActivity, actionId);
	}


	/**
	 * 点击每一项的开始或者停止
	 */
	private void clickDownloadTask(View v) {
		ViewHolder holder = null;
		if (v.getId() == R.id.tvInfo) {
			holder = (ViewHolder) ((View)v.getParent()).getTag();
		} else {
			holder = (ViewHolder) v.getTag();
		}
		if (adapter.consumeClick(holder)) {
			return;
		}
		Logger.log(TAG, "clickDownloadTask--1");
		DownloadObject object = holder.cardItem.getDownloadObject();
		Logger.log(TAG, "clickDownloadTask--2");
		// 当点击完成、处于card状态 ,播放离线视频时
		if (isSortedMode) {
			if (object.status == DownloadStatus.FINISHED) {
				openDownloadDetail(object);
				return;
			}
		}
		Logger.log(TAG, "clickDownloadTask--3");
		Logger.log(TAG, "isVip = " + object.isVip());
		Logger.log(TAG, "status = " + object.status);
		Logger.log(TAG, "isVipUser = " + UserTools.isVip(null));
		Logger.log(TAG, "clickDownloadTask--4");
		NetworkStatus status = NetWorkTypeUtils.getNetworkStatus(mActivity);
		if (status == NetworkStatus.OFF) {
			Logger.log(TAG, "clickDownloadTask--5");
			UITools.showToast(mActivity, mActivity.getString(R.string.error_network));
			return;
		} else if (status != NetworkStatus.WIFI) {
			// getSettingAllow defaults to "" here, so an unset preference counts as not allowed.
			String allowed = SharedPreferencesFactory.getSettingAllow(mActivity,
					"");
			if ("1".equals(allowed)) {
				if (object.status == DownloadStatus.DOWNLOADING) {
					onUnFinishedItemClicked(object);
				} else {
					showDownloadContinueDialog(object);
				}
			} else {
				showMobileDataDialog();
			}
			return;
		}
		if (object.status == DownloadStatus.FINISHED) {
			openDownloadDetail(object);
			return;
		}
		onUnFinishedItemClicked(object);
		if (object.status != DownloadStatus.FINISHED) {
			showVipTips(true);
			return;
		}
	}

	/**
	 * In queue mode the card argument is ignored: a loading bar is shown and LoadDownloadsTask
	 * runs on DownloadExecutor. In sorted mode the list is rebuilt from each card item's
	 * downloadObject and message 1004 is posted.
	 */
	private void loadCardData(final List<CardItem> card) {
		if (!isSortedMode) {
			mActivity.showLoadingBar(mActivity.getString(R.string.loading_data));

			DownloadExecutor.executor.submit(new LoadDownloadsTask(this, null));
		}else{
			downloadObjects = new ArrayList<DownloadObject>();
			for (int i=0;i< card.size();i++) {
				downloadObjects.add(card.get(i).downloadObject);
			}
			downloadHandler.sendEmptyMessage(1004);
		}
	}

	/**
	 * Marks pendingRestart so the next single update refreshes the header. A task that is not
	 * downloading and is flagged SD-full gets a dialog: no cache space shows the SD-full alert, a
	 * task outside the offline download dir shows the retry dialog, otherwise the modify-path
	 * dialog. Any other task is sent to DownloadManager as a video-object message.
	 */
	void onUnFinishedItemClicked(DownloadObject downloadObj) {
		if (downloadObj == null) {
			return;
		}
		Logger.log(TAG, "onUnFinishedItemClicked>>status = " + downloadObj.status);
		pendingRestart = true;
		if (downloadObj.status != DownloadStatus.DOWNLOADING
				&& downloadObj.isSDFull()) {
			if (!DownloadHelper.hasEnoughCacheSpace()) {
				showSdFullDialog();
			} else if (!DownloadHelper.isInOfflineDownloadDir(downloadObj)) {
				showRetryDialog(downloadObj);
			} else {
				showModifyPathDialog();
			}
		} else {
			DownloadManager.getInstance(mActivity).sendMessage(DownloadMessageBuilder.buildVideoObjectMessage(downloadObj));
		}
	}

	void handleClickEvent(Message msg) {
		int actionId = msg.arg1;
		int type = msg.arg2;
		DownloadDeliverHelper.deliverDownloadManagerEventForClick(
				mActivity, actionId, type);
	}

	/**
	 * A page opened with fromType 70 plays through playDownloadedVideoFrom, passing 70 and "1";
	 * any other value uses the plain playback path.
	 */
	private void openDownloadDetail(DownloadObject object) {
		if(70 == fromType){
			DownloadActionHelper.playDownloadedVideoFrom(mActivity, object, 70, "1");
		}else{
			DownloadActionHelper.playDownloadedVideo(mActivity, object);
		}
	}

	/**
	 * Header icon next to operateAllText; findViews assigns it, and it must be set before any
	 * all-operate refresh runs.
	 */
	private ImageView operateAllIcon;

	/**
	 * Does nothing in sorted mode or when isRefresh is false. The loop stops at the first
	 * STARTING, DOWNLOADING or DEFAULT task, and that gives the pause-all label. Statuses
	 * [WAITING, FAILED] run to the end with testCount 2 == size 2 and give start-all; [WAITING,
	 * DOWNLOADING] break at index 1 and give pause-all. An empty list gives start-all.
	 */
	private void refreshAllOperateUI(boolean isRefresh) {
		Logger.log(TAG, "refreshAllOperateUI");
		if (isSortedMode) {
			Logger.log(TAG,
					"refreshAllOperateUI>>已下载完成card，无全部开始，全部暂停按钮");
			return;
		}
		if (!isRefresh) {
			Logger.log(TAG, "refreshAllOperateUI>>不刷新全部操作UI状态");
			return;
		}
		onDataListChanged(downloadObjects);
		int testCount = 0;
		boolean allPause = true;
		for (int i = 0; i < downloadObjects.size(); i ++) {
			DownloadStatus status = downloadObjects.get(i).status;
			if (status == DownloadStatus.STARTING
					|| status == DownloadStatus.DOWNLOADING || status == DownloadStatus.DEFAULT) {
				allPause = false;
				break;
			}
			testCount++;
		}
		if (!allPause) {
			operateAllText.setText(mActivity.getResources().getString( R.string.cancel_download));
			operateAllIcon.setImageResource(R.drawable.download_all_stop);
			Logger.log(TAG, "refreshAllOperateUI>>全部暂停");
		} else {
			Logger.log(TAG, "缓存失败+已暂停任务个数 = " + testCount);
			Logger.log(TAG, "总下载任务个数 = " + downloadObjects.size());
			if (testCount == downloadObjects.size()) {
				Logger.log(TAG, "refreshAllOperateUI>>全部开始");
				operateAllText.setText(mActivity.getResources().getString( R.string.start_downlod_video));
				operateAllIcon.setImageResource(R.drawable.download_all_start);
			} else {
				Logger.log(TAG, "refreshAllOperateUI>>全部暂停");
				operateAllText.setText(mActivity.getResources().getString(R.string.cancel_download));
				operateAllIcon.setImageResource(R.drawable.download_all_stop);
			}
		}
	}

	/**
	 * Confirm dialog for continuing on mobile data; returns without showing anything if the task
	 * or dialogHelper is null. The confirm listener receives the task.
	 */
	private void showDownloadContinueDialog(final DownloadObject downloadObj) {
		if(downloadObj==null||dialogHelper==null){
			return;
		}
		Logger.log(TAG, "showDownloadContinueDialog");
		dialogHelper.showConfirmDialog(mActivity,
				mActivity.getResources().getString(R.string.phone_download_continue_download_tips),
				mActivity.getResources().getString(R.string.phone_my_video_cancel),
				mActivity.getResources().getString(R.string.phone_loading_video_start_download),
				new ContinueDownloadCancelListener(this),
				new ContinueDownloadConfirmListener(this, downloadObj));

	}

	/**
	 * 编辑页面的背景布局
	 */
	private void showEditPopup(boolean show) {
		TextView deleteText;
		if (show) {
			editMaskView.setVisibility(View.VISIBLE);
			updateVipTips(false);
			editPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			deleteText = (TextView) (editPopup.getContentView()
					.findViewById(R.id.operate_delete));
			deleteText.setTextColor(Color.parseColor("#cccccc"));
			deleteText.setText(R.string.delete);
			deleteBar.setVisibility(View.VISIBLE);
			footerBar.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			editMaskView.setVisibility(View.GONE);
			editPopup.dismiss();
			showVipTips(true);
			deleteBar.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			if (downloadObjects != null && downloadObjects.size() != 0) {
				emptyView.setVisibility(View.GONE);
				footerBar.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				footerBar.setVisibility(View.GONE);
				// 任务列表为空，则dismiss dialog
				QYTips.dismissDialog();
				mActivity.finish();
			}
		}
	}

	/**
	 * 改变页面上的的文字
	 * @param isAllSelected
	 */
	private void updateEditPopupText(boolean isAllSelected) {
		if(editPopup == null){
			View editPopupView = UIUtils.inflateView(mActivity, R.layout.download_edit_popup_window, null);
			editPopup = new PopupWindow(editPopupView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		TextView selectAllText = (TextView) editPopup.getContentView().findViewById(R.id.operate_select_all_text);
		if (isAllSelected) {
			selectAllText.setText(mActivity.getString(R.string.download_top_clicked));
		} else {
			selectAllText.setText(mActivity.getString(R.string.download_edit_select_all));
		}
	}

	/**
	 * Repaints the whole list only on WiFi, and only once per pendingWifiRefresh, which initData
	 * raised when the page opened off WiFi.
	 */
	private void notifyAllView() {
		Logger.log(TAG, "notifyAllView");
		if (NetWorkTypeUtils.getNetworkStatus(mActivity) == NetworkStatus.WIFI && pendingWifiRefresh) {
			adapter.notifyDataSetChanged();
			pendingWifiRefresh = false;
			Logger.log(TAG, "进入异常程序状态");
		}
	}

	/**
	 * Queue mode reloads the full list from DownloadManager, refreshes the header, then drops
	 * FINISHED entries. Sorted mode refetches by the first item's clm for variety shows or by
	 * albumId for TV shows. Empty view, adapter and footer follow, and an empty result finishes
	 * the page.
	 */
	void refreshAllUI() {
		Logger.log(TAG, "refreshAllUI");
		Logger.log(TAG, "mDownloadObjectList = " + downloadObjects.size());
		if (!isSortedMode) {
			downloadObjects = DownloadManager.getInstance(mActivity).getDownloadList();
			int size = downloadObjects != null ? downloadObjects.size() : 0;
			if (size == 0) {
				downloadObjects.clear();
			} else {
				// The header is computed on the list before finished tasks are filtered out below.
				refreshAllOperateUI(true);
			}
			Logger.log(TAG, "第一次检查mDownloadObjectList>>" + size);
			for (int i = 0; i < downloadObjects.size(); i++) {
				Logger.log(TAG, downloadObjects.get(i).text + ">>>" + downloadObjects.get(i).status);
				if (downloadObjects.get(i).status == DownloadStatus.FINISHED) {
					// Decrementing i re-examines the element that shifted into this slot: for [A
					// finished, B], A is removed, i goes back to 0, and B is checked next.
					downloadObjects.remove(i);
					i--;
				}
			}
			Logger.log(TAG, "remove后>>>mDownloadObjectList = " + downloadObjects.size());
		} else if (downloadObjects.size() > 0) {
			DownloadObject object = downloadObjects.get(0);
			DisplayType type = object.displayType;
			if (type == DisplayType.VARIETY_TYPE) {
				downloadObjects = DownloadManager.getInstance(QYVideoLib.s_globalContext)
						.getDownloadsByClm(object.clm);
			} else if (type == DisplayType.TV_TYPE) {
				downloadObjects = DownloadManager.getInstance(QYVideoLib.s_globalContext)
						.getDownloadsByAlbum(albumId);
			}
		}
		if (downloadObjects != null && downloadObjects.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter.updateData(downloadObjects);
		adapter.notifyDataSetChanged();
		// 空页面或编辑状态时隐藏底部编辑栏
		if (emptyView.getVisibility() == View.VISIBLE || deleteBar.getVisibility() == View.VISIBLE) {
			footerBar.setVisibility(View.GONE);
		} else {
			footerBar.setVisibility(View.VISIBLE);
		}
		if (downloadObjects.size() == 0) {
			mActivity.finish();
		}
	}

	/**
	 * Runs after a delete completes: leaves edit mode, refreshes the storage bar for the space
	 * freed and redraws the list.
	 */
	void deleteSuccess() {
		Logger.log(TAG, "deleteSuccess");
		showEditMode(false, false);
		refreshStorageInfo();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CardItem item = ((ViewHolder) buttonView.getTag()).cardItem;
		if (item.isSelected() != isChecked) {
			if (editPopup != null) {
				item.setSelected(isChecked);
				adapter.setItemsSelected(isChecked);
				TextView deleteText = (TextView) editPopup.getContentView().findViewById(R.id.operate_delete);
				if (adapter.getSelectedCount() == 0) {
					deleteText.setTextColor(Color.parseColor("#cccccc"));
					deleteText.setText(R.string.delete);
				} else {
					deleteText.measure(0, 0);
					deleteText.setMaxWidth(deleteText.getMeasuredWidth());
					deleteText.setTextColor(Color.parseColor("#ff0000"));
					deleteText.setBackgroundResource(R.drawable.popup_menu_bg_disable);
					deleteText.setText(mActivity.getString(R.string.download_popup_title_option_clean,String.valueOf(adapter.getSelectedCount())));
				}
			}
		}
		if (adapter.getCount() == adapter.getSelectedCount()) {
			allSelected = true;
		} else {
			allSelected = false;
		}
		updateEditPopupText(allSelected);
	}


	@Override
	public void onClick(View v) {
		dismissPopupWindow();
		switch (v.getId()) {
		case R.id.cardItemLayout:// 已下载完成的cardview
			handleItemClick(v);
			break;
		case R.id.layoutAction:// 已缓存的每一项的，包括符号
		case R.id.tvInfo:
			clickDownloadTask(v);
			break;
		case R.id.download_footer:// 底部编辑
			// The footer enters edit mode and hides the password popup, remembering whether it was
			// open.
			showEditMode(true, true);
			passwordPopupShown = this.isPasswordPopupShowing();
			if (passwordPopupShown) {
				dismissPasswordPopup();
			} else
				Logger.log(TAG, "修改密码popup window没有显示");

			sendOperateMessage(isSortedMode, 9);
			break;
		case R.id.download_delete_all_bar:
			showEditMode(false, true);
			// Leaving edit mode through the delete bar reopens the password popup only if the
			// footer click had hidden it.
			if (passwordPopupShown) {
				showPasswordPopup();
			} else
				Logger.log(TAG, "点击删除时，修改密码popup window没有显示");

			break;
		case R.id.operate_delete:
			deleteOfflineVideos();// 右上角删除按钮
			sendOperateMessage(isSortedMode, 12);
			break;
		case R.id.operate_select_all_text:// 对全选的点击
			// Toggles selection of every row and reports type 11 for deselect or 10 for select.
			if (allSelected) {
				allSelected = false;
				sendOperateMessage(isSortedMode, 11);
			} else {
				allSelected = true;
				sendOperateMessage(isSortedMode, 10);
			}
			adapter.setAllSelected(allSelected);// 设置所有的选中状态
			showDeleteConfirm();
			updateEditPopupText(allSelected);
			break;
		case R.id.downloading_operate_all:
			// Edit mode is closed before starting or pausing all, so the row checkboxes don't stay
			// visible.
			if (adapter.editMode) {
				showEditMode(false, true);
				adapter.editMode = false;
			}
			operateAllTask();
			break;
		case R.id.message_close_btn_background:
			mActivity.finish();
			break;
		case R.id.wifi_auto_layout_v2:// 点击自动缓存toggles
			// A selected toggle turns auto-download off: it reports the switch-off pingback and
			// sends false with the first task's albumId, plus its clm for variety shows. Nothing
			// happens when the list is empty.
			if (autoSwitchToggle.isSelected()) {
				if (downloadObjects != null && downloadObjects.size() > 0) {
					DownloadObject object = downloadObjects.get(0);
					String albumId = object.albumId;
					String clm = "";
					if (object.displayType == DisplayType.VARIETY_TYPE) {
						clm = object.clm;
					}
					autoSwitchToggle.setSelected(false);
					// pingback of autodownload_switchOff
					ClickPingbackStatistics statistics = new ClickPingbackStatistics(
							"autodownload_switchOff");
					statistics.rpage = "download_auto";
					MessageDelivery.getInstance().deliverClickPingback(mActivity,
							statistics);
					DownloadManager
							.getInstance(mActivity)
							.sendMessage(
									DownloadMessageBuilder
											.buildBooleanStringPairMessage(
													false, albumId, clm));
					Toast.makeText(mActivity,
							R.string.disable_wifi_auto_download_tips,
							Toast.LENGTH_LONG).show();
				}
			} else {
				// Turning the switch on needs a network and a non-empty albumId; the toggle only
				// changes once both checks pass.
				if (NetworkStatus.OFF == NetWorkTypeUtils.getNetworkStatus(mActivity)) {
					Toast.makeText(mActivity, R.string.net_unavailable,
							Toast.LENGTH_LONG).show();
					return;
				}
				if (downloadObjects != null && downloadObjects.size() > 0) {
					DownloadObject object = downloadObjects.get(0);
					String albumId = object.albumId;
					String clm = "";
					if (object.displayType == DisplayType.VARIETY_TYPE) {
						clm = object.clm;
					}
					if (!TextUtils.isEmpty(albumId)) {
						autoSwitchToggle.setSelected(true);
						// pingback of autodownload_switchOn
						ClickPingbackStatistics statistics = new ClickPingbackStatistics(
								"autodownload_switchOn");
						statistics.rpage = "download_auto";
						MessageDelivery.getInstance().deliverClickPingback(
								mActivity, statistics);

						DownloadManager
								.getInstance(mActivity)
								.sendMessage(
										DownloadMessageBuilder
												.buildBooleanStringPairMessage(
														true, albumId, clm));
						// 需要提示时弹出自动缓存说明，否则toast
						if (SharedPreferencesFactory
								.getAutoDownloadTips(mActivity)) {
							showAutoDownloadTips();
						} else {
							Toast.makeText(mActivity,
									R.string.enable_wifi_auto_download_tips,
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			break;

		case R.id.order_operator_layout:
			if (adapter.editMode) {
				showEditMode(false, true);
				adapter.editMode = false;
			}
			startVideoOrder();
			break;
		default:
			break;
		}
	}


	/**
	 * Queue mode only; the helper is created on first use and anchored to the password title
	 * layout inside rootView.
	 */
	public void showPasswordPopup() {
		if(!isSortedMode){
			if(passwordPopup == null) {
				passwordPopup = new PasswordPopupHelper(mActivity);
			}

			if(rootView != null){
				View parent = (View)rootView.findViewById(R.id.pass_word_title_layout_v2);
				passwordPopup.show(parent);
			}
		}
	}


	/**
	 * Only updates carrying what 6 touch the accelerate countdown, and only for a row that is
	 * currently visible.
	 */
	public void refreshVipAccelerateTime(int remainTime, String downloadKey, int what) {
		Logger.log(TAG, "refreshVipAccelerateTime");
		if (what == 6) {
			View v = getVisibleMatchedView(downloadKey);
			if (v != null) {
				ViewHolder holder = (ViewHolder) v.getTag();
				adapter.updateAccelerateTime(remainTime,holder);
			}
		}
	}

	/**
	 * Sizes are computed once and cached. If dip2px gives 75px on a 1080px-wide screen, itemWidth
	 * = (1080 - 75) / 2 = 502 and itemHeight = 502 * 124 / 220 = 282. Portrait then sets 351 by
	 * 197 (70 percent) and landscape 40 percent. Rotating later changes only the percentage, not
	 * the cached sizes.
	 */
	protected void adjustImageSize(ImageView image) {
		if (imageLoader == null) {
			imageLoader = new ImageLoaderConfig(mActivity);
		}

		if (imageSize == 0) {
			imageSize = UIUtils.dip2px(image.getContext(), 25);
		}

		if (itemWidth == 0) {
			itemWidth = (imageLoader.screenWidth - imageSize) / 2;
			itemHeight = itemWidth * designHeight / designWidth;
		}

		ViewGroup.LayoutParams lp = image.getLayoutParams();
		if (imageLoader.screenWidth < imageLoader.screenHeight) {
			lp.width = itemWidth * 7 / 10;
			lp.height = itemHeight * 7 / 10;
		} else {
			lp.width = itemWidth * 4 / 10;
			lp.height = itemHeight * 4 / 10;
		}

		image.setLayoutParams(lp);
	}

	/**
	 * Dialog for a file-creation failure; the confirm listener receives the task so it can be
	 * retried.
	 */
	public void showRetryDialog(final DownloadObject downloadObj) {
		if(dialogHelper ==null){
			return;
		}
		dialogHelper.showConfirmDialog(mActivity,
				mActivity.getResources().getString(R.string.phone_download_download_fail_file_create_failed),
				mActivity.getResources().getString(R.string.phone_my_video_cancel),
				mActivity.getResources().getString(R.string.phone_download_has_finished_download),
				new RetryCancelListener(this),
				new RetryConfirmListener(this, downloadObj));
	}

	/**
	 * For any update other than what 6, the fields are copied into the visible row's object, or
	 * into the list entry found by key when the row is off screen. A visible row then redraws its
	 * state, except that what 1 updates are skipped while listRefreshEnabled is false.
	 */
	public void refreshListItemView(DownloadObject downloadObj, int what) {
		Logger.log(TAG, "refreshListItemView->" + downloadObj);
		ViewHolder holder = null;
		View v = getVisibleMatchedView(downloadObj.DOWNLOAD_KEY);
		if (v != null && what != 6) {
			holder = (ViewHolder) v.getTag();
			CardItem item = holder.cardItem;
			item.downloadObject.update(downloadObj);
		} else if (what != 6) {
			DownloadObject download = findDownloadByKey(downloadObj.DOWNLOAD_KEY);
			if (download != null) {
				download.update(downloadObj);
			}
		}
		if (v != null) {
			if (!(what == 1 && !listRefreshEnabled)) {
				adapter.updateItemState(what, v);
			}
		}
	}

	/**
	 * Never shown in sorted mode. The helper is created lazily with this page as its listener;
	 * parent stays null if rootView was never set.
	 */
	public void showVipTips(boolean isNeedUpdate) {
		Logger.log(TAG, "showVipTips");
		if(isSortedMode)
			return;
		if(vipTipsHelper==null) {
			vipTipsHelper = new VipTipsHelper(mActivity,this);
		}
		View parent = null;
		if(rootView!=null) {
			parent = (View)rootView.findViewById(R.id.pass_word_title_layout_v2);
		}
		vipTipsHelper.show(parent,isNeedUpdate);

	}

	public void updateVipTips(boolean isNeedUpdate) {
		if (vipTipsHelper != null) {
			vipTipsHelper.update(isNeedUpdate);
		}
	}

	/**
	 * Always false in sorted mode, where the password popup is never created.
	 */
	public boolean isPasswordPopupShowing() {
		if(isSortedMode)
			return false;
		else {
			if(passwordPopup!=null)
				return passwordPopup.isShowing();
			else
				return false;
		}
	}
	public void dismissPasswordPopup() {
		if (passwordPopup != null) {
			Logger.log(TAG, "dismissModifyPasswdPopupWindow");
			passwordPopup.dismiss();
		}
	}

	/**
	 * Tip dialog shown when auto-download is switched on; skipped if dialogHelper is missing.
	 */
	public void showAutoDownloadTips() {
		if(dialogHelper==null){
			return;
		}
		dialogHelper
				.showTipsDialog(mActivity,
						mActivity.getResources().getString(R.string.enable_wifi_auto_downloading_tips),
						mActivity.getResources().getString(R.string.show_auto_donwloading_tips_next_time),
						mActivity.getResources().getString(R.string.success_to_setup_auto_cache_bound_wifi),
						new AutoDownloadTipsCancelListener(this),
						new AutoDownloadTipsConfirmListener(this));
	}

	/**
	 * Starts ticking immediately and then every 1000 ms, but only while both the timer and the
	 * task exist; after stopCountdown or a destroy clears them this does nothing.
	 */
	@Override
	public void scheduleCountdown() {
		if (countdownTimer != null && countdownTask != null) {
			countdownTimer.schedule(countdownTask, 0, 1000);
		}
	}

	/**
	 * Sorted mode only: builds a switch_info URL for the first task's albumId and queries it over
	 * HTTP unless the network is off. Both connect and read timeouts are 6 s, with up to 3 retries
	 * at 2 s each, and SwitchStatusCallback receives the albumId and clm.
	 */
	public void requestSwitchButtonStatus() {
			if (isSortedMode) {
				Logger.log(TAG, "requestSwitchButtonStatus exechte!");
				if (downloadObjects != null && downloadObjects.size() > 0) {
					DownloadObject object = downloadObjects.get(0);
					String albumId = object.albumId;
					String clm = "";
					if (object.displayType == DisplayType.VARIETY_TYPE) {
						clm = object.clm;
					}
					String url = DownloadUtil.buildUpdateUrl(albumId,
							"switch_info", 0);
					NetworkStatus status = NetWorkTypeUtils
							.getNetworkStatus(mActivity);
					if (status != NetworkStatus.OFF) {
						HttpManager.Request<String> request = new HttpManager.Request<String>(mActivity, url,
								new SwitchStatusCallback(this, albumId, clm), String.class);
						request.setTimeout(6 * 1000, 6 * 1000);// 设置请求socket连接超时时长和请求数据超时时长
						request.setMaxRetriesAndTimeout(3, 2 * 1000);// 设置重连次数和超时时长
						HttpManager.getInstance().httpGet(request);
					} else {
						Logger.log(TAG, "requestSwitchButtonStatus not net!");
					}
				}
			}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_download_ui_episode_layout;
	}

	/**
	 * Must run before findViews and doOnResume, because it creates the adapter that they use.
	 * Missing bundle keys read as false or 0. When a card is present, albumId comes from its first
	 * item and loadCardData starts filling the list.
	 */
	private void getTransformData() {
		Logger.log(TAG, "getTransformData");
		Object data = mActivity.getTransformData();
		if (data != null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			card = (DownloadCard) bundle.get("card");
			title = bundle.getString("title");
			isSortedMode = bundle.getBoolean("isSorted");
			hasMore = bundle.getBoolean("hasMore");
			fromType = bundle.getInt("fromType");
			Logger.log(TAG, "hasMore = " + hasMore);
			Logger.log(TAG, "title = " + title);
			Logger.log(TAG, "isSorted = " + isSortedMode);
			adapter = new EpisodeAdapter(mActivity, this, this, false,
					downloadHandler, isSortedMode);
			if (card != null) {
				cardItems = card.cardItems;
				albumId = cardItems.get(0).downloadObject.getAlbumId();
				loadCardData(cardItems);
				Logger.log(TAG, "albulmid = " + albumId);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		Logger.log(TAG, "findViews");
		listView = (ListView) rootView
				.findViewById(R.id.download_ui_episode_list);
		titleText = (TextView) rootView.findViewById(R.id.phoneTopBarTitle);
		titleText.setText(title);
		listView.setOnScrollListener(new ListScrollListener(this));

		headerView = UIUtils.inflateView(mActivity, R.layout.download_ui_episode_header, null);
		if(headerView == null) {
			headerView = LayoutInflater.from(mActivity).inflate(R.layout.download_ui_episode_header, null);
		}
		bottomLayout = (LinearLayout) headerView.findViewById(R.id.bottom_layout);
		headerTipLayout = (RelativeLayout) headerView.findViewById(R.id.auto_switch_header_view);
		((RelativeLayout) headerView.findViewById(R.id.order_operator_layout)).setOnClickListener(this);
		autoSwitchLayout = (RelativeLayout) headerView.findViewById(R.id.wifi_auto_layout_v2);
		autoSwitchLayout.setOnClickListener(this);
		autoSwitchToggle = (TextView) headerView.findViewById(R.id.auto_switch_toggle_v2);
		adjustImageSize((ImageView) headerView.findViewById(R.id.download_splash_icon));
		//操作所有的textview，operateAllText，点击这个按钮，进行全部开始，全部暂停
		operateAllText = (TextView) headerView.findViewById(R.id.operate_all_list_v2);
		operateAllContainer = (RelativeLayout) headerView.findViewById(R.id.downloading_operate_all);
		operateAllContainer.setOnClickListener(this);
		operateAllIcon = (ImageView) headerView.findViewById(R.id.operate_all_icon_start);
		listView.addHeaderView(headerView);

		storageText = (TextView) rootView.findViewById(R.id.download_status_text);
		storageProgress = (ProgressBar) rootView.findViewById(R.id.download_progress);
		emptyView = rootView.findViewById(R.id.ll_mainview_nocontent);
		deleteBar = rootView.findViewById(R.id.download_delete_all_bar);
		deleteBar.setOnClickListener(this);
		footerBar = rootView.findViewById(R.id.download_footer);
		footerBar.setOnClickListener(this);
		closeButton = rootView.findViewById(R.id.message_close_btn_background);
		closeButton.setOnClickListener(this);
		rootView.setOnTouchListener(new RootTouchListener(this));
		editMaskView = rootView.findViewById(R.id.mask_overlay);
		// The same downloading_operate_all view as operateAllContainer; this reference's clickable
		// flag serves as the in-flight marker for start-all and pause-all.
		operateAllLayout = (RelativeLayout) headerView.findViewById(R.id.downloading_operate_all);
	}

	/**
	 * 初始化自动下载开关的状态
	 */
	private void initAutoSwitchStatus() {
		Logger.log(TAG, "initAutoSwitchStatus");

		if (downloadObjects == null || downloadObjects.size() <= 0) {
			return;
		}

		DownloadObject object = downloadObjects.get(0);

		String albumId = object.albumId;
		String clm = "";
		if (object.displayType == DisplayType.VARIETY_TYPE) {
			clm = object.clm;
		}

		DownloadMessage message = DownloadManager.getInstance(mActivity).requestMessage(DownloadMessageBuilder.buildStringPairMessage(albumId, clm));

		if (message != null) {
			if (message.switchInfo == null) {
				autoSwitchLayout.setVisibility(View.GONE);
				return;
			}
			Logger.log(TAG, "show wifi_auto_layout");
			autoSwitchLayout.setVisibility(View.VISIBLE);
			autoSwitchToggle.setSelected(message.switchInfo.isOpen);
		}
	}

	/**
	 * 启动上次暂停的任务
	 */
	private void startLastDownloadingTask() {
		Logger.log(TAG, "startLastDownloadingTask");
		if (downloadObjects == null || downloadObjects.size() == 0) {
			Logger.log(TAG, "无未下载完成的任务，不启动上次暂停的任务");
			return;
		}

		if (isSortedMode) {
			Logger.log(TAG, "不是正在缓存页面，不启动上次暂停的任务");
			return;
		}
		DownloadObject needStartTask = null;
		boolean isDownloading = false;
		int loopLen = downloadObjects.size();
		for (int i = 0; i < loopLen; i++) {
			DownloadObject object = downloadObjects.get(i);
			if (object.status == DownloadStatus.DEFAULT && needStartTask == null) {
				Logger.log(TAG, "findtask = " + object.text
						+ "找到上次暂停的任务");
				needStartTask = object;
			} else if (object.status == DownloadStatus.STARTING
					|| object.status == DownloadStatus.DOWNLOADING) {
				Logger.log(TAG, "findtask downloading = " + object.text);
				isDownloading = true;
				break;
			}
		}
		if (isDownloading) {
			Logger.log(TAG, "有任务正在执行中,不启动上次暂停的任务");
			return;
		}
		String settingAllow = SharedPreferencesFactory.getSettingAllow(mActivity, "");
		if (NetWorkTypeUtils.getNetworkStatus(mActivity) != NetworkStatus.WIFI) {
			if ("1".equals(settingAllow)) {
				return;
			}
			return;
		}

		DownloadManager
				.getInstance(mActivity)
				.sendMessage(
						DownloadMessageBuilder
								.buildVideoObjectMessage(needStartTask));
	}

	/**
	 * 修改密码成功后关闭修改密码提示
	 */
	private void checkPasswordChanged() {
		if (DownloadConfig.passwordChangePending) {
			DownloadConfig.passwordChangePending = false;
			if (QYVideoLib.getUserInfo() != null
					&& QYVideoLib.getUserInfo().getLoginResponse() != null) {
				String currentCookie = QYVideoLib.getUserInfo()
						.getLoginResponse().cookie_qencry;
				Logger.log(TAG, "修改密码前cookie = "
						+ (TextUtils.isEmpty(DownloadConfig.cookieBeforeChange) ? "" : "***"));
				Logger.log(TAG, "修改密码后cookie = "
						+ (TextUtils.isEmpty(currentCookie) ? "" : "***"));
				if (!TextUtils.isEmpty(currentCookie)
						&& !TextUtils
						.isEmpty(DownloadConfig.cookieBeforeChange)
						&& !currentCookie
						.equals(DownloadConfig.cookieBeforeChange)) {
					Logger.log(TAG, "修改密碼成功");
					DownloadConfig.cookieValid = false;
					dismissPasswordPopup();
				}

			}
		}
	}

	/**
	 * Package-private. It attaches the adapter, refreshes the header, may auto-resume a task and
	 * clears finished-task markers in the background. It then resumes the countdown by subtracting
	 * the whole seconds elapsed since countdownStartTime. Example: 300 s remaining and 120 s
	 * elapsed leave 180 and reschedule; 400 s elapsed marks it finished.
	 */
	void doOnResume() {
		Logger.log(TAG, "doOnResume");
		long startTime = System.currentTimeMillis();
		DownloadConfig.currentPageTitle = title;
		updateDeleteButton();
		adapter.updateData(downloadObjects);
		listView.setAdapter(adapter);
		listRefreshEnabled = true;
		refreshAllOperateUI(true);
		startLastDownloadingTask();
		// Runs clearFinishedList off the UI thread, since it makes synchronous DownloadManager
		// requests.
		DownloadExecutor.executor.submit(new ClearFinishedTask(this));

		// Resume countdown
		if (DownloadConfig.countdownRunning
				&& !DownloadConfig.countdownFinished) {
			if (countdownTimer == null || countdownTask == null) {
				countdownTimer = new Timer();
				countdownTask = new CountdownTask(this);
			}
			int interval = (int) ((System.currentTimeMillis() - DownloadConfig.countdownStartTime) / 1000);
			if (DownloadConfig.countdownRemaining - interval > 0) {
				DownloadConfig.countdownRemaining = DownloadConfig.countdownRemaining
						- interval;
				DownloadConfig.countdownRunning = true;
				DownloadConfig.countdownFinished = false;
			} else {
				DownloadConfig.countdownFinished = true;
				DownloadConfig.countdownRunning = false;
			}
			if (DownloadConfig.countdownRunning) {
				countdownTimer.schedule(countdownTask, 0, 1000);
			}
		}
		showVipTips(true);

		// Sorted mode asks for the auto-download switch state only while no state has been
		// recorded.
		if (isSortedMode && lastSwitchState == -1) {
			requestSwitchButtonStatus();
		}
		if (isSortedMode) {
			// The show code is 6 in sorted mode and 5 otherwise.
			sendShowMessage(6);
		} else {
			sendShowMessage(5);
			// The enter-download toast shows once, then its flag is cleared.
			if (AutoDownloadConfig.getInstance().isEnterDownloadToast()) {
				Toast.makeText(mActivity, R.string.toast_enter_download_ui,
						Toast.LENGTH_LONG).show();
				AutoDownloadConfig.getInstance().setEnterDownloadToast(false);
			}
		}
		Logger.log(TAG, "doOnResume cost = "
				+ (System.currentTimeMillis() - startTime));
		// Closes the loading bar that loadCardData opened in queue mode.
		mActivity.dismissLoadingBar();
	}

	/**
	 * Requests the finished list, then fetches this card's group by clm or albumId, using the
	 * first task's type. For each group member also in the finished list, by equals, a
	 * download-key message is sent; downloadObjects itself is not changed.
	 */
	void clearFinishedList() {
		Logger.log(TAG, "clearFinishedList");
		long startTime = System.currentTimeMillis();
		List<DownloadObject> allFinished = new ArrayList<DownloadObject>();
		DownloadMessage message = DownloadManager.getInstance(mActivity).requestMessage(DownloadMessageBuilder.buildFinishedListMessage());
		if (message != null && message.downloadList != null) {
			allFinished.addAll(message.downloadList);
		}
		List<DownloadObject> list = new ArrayList<DownloadObject>();
		if (downloadObjects.size() > 0) {
			DownloadObject object = downloadObjects.get(0);
			DisplayType type = object.displayType;
			if (type == DisplayType.VARIETY_TYPE) {
				list = DownloadManager.getInstance(QYVideoLib.s_globalContext)
						.getDownloadsByClm(object.clm);
			} else if (type == DisplayType.TV_TYPE) {
				list = DownloadManager.getInstance(QYVideoLib.s_globalContext)
						.getDownloadsByAlbum(albumId);
			}
		}

		if (list != null && list.size() > 0) {
			for (int j = 0; j < list.size(); j++) {
				if (allFinished.contains(list.get(j))) {
					String downloadKey = list.get(j).DOWNLOAD_KEY;
					DownloadManager
							.getInstance(mActivity)
							.requestMessage(
									DownloadMessageBuilder
											.buildDownloadKeyMessage(downloadKey));
				}
			}
		} else {
			Logger.log("albumreddot", "list = null = " + allFinished.size());
		}
		Logger.log(TAG, "clearFinishedList cost = "
				+ (System.currentTimeMillis() - startTime));
	}

	/**
	 * Cancels both timer and task and stamps countdownStartTime, so the next doOnResume can
	 * subtract the time spent away.
	 */
	void stopCountdown() {
		DownloadConfig.currentPageTitle = "";
		if (countdownTimer != null && countdownTask != null) {
			countdownTimer.cancel();
			countdownTask.cancel();
			countdownTimer = null;
			countdownTask = null;
			DownloadConfig.countdownStartTime = System.currentTimeMillis();
		}
		DownloadConfig.downloadPageOpen = false;
		updateVipTips(false);
	}

	/**
	 * Acts only when something is selected. If every task DownloadManager holds is selected, a
	 * running countdown is marked finished. The rows are removed locally and the adapter redrawn
	 * before the delete message is sent, so the list shrinks at once while the loading dialog
	 * shows.
	 */
	private void deleteOfflineVideos() {
		if (adapter.getSelectedCount() > 0) {
			// 选中的视频个数与所有下载任务个数一致，则删除时停止倒计时
			if (adapter.getSelectedCount() == DownloadManager.getInstance(
					mActivity).getTaskCount()
					&& DownloadConfig.countdownRunning) {
				DownloadConfig.countdownRunning = false;
				DownloadConfig.countdownFinished = true;
			}
			Logger.log(TAG, "删除离线视频");
			String message = mActivity.getResources().getString(R.string.deleting);
			QYTips.showLoadingDialog(mActivity, message);
			List<DownloadObject> checkedList = adapter.getSelectedItems();
			for (int i = 0; i < checkedList.size(); i ++) {
				Logger.log(TAG, "del video = " + checkedList.get(i).text);
				downloadObjects.remove(checkedList.get(i));
			}
			adapter.updateData(downloadObjects);
			adapter.notifyDataSetChanged();
			DownloadManager.getInstance(mActivity).sendMessage(DownloadMessageBuilder.buildDeleteListMessage(checkedList));
		}
	}

	/**
	 * Prepares the download directory, creates the order helper on first use, then shows it and
	 * starts an order for this albumId.
	 */
	private void startVideoOrder() {
		DownloadDirHelper.prepareDownloadDir(mActivity, 8);
		if (downloadOrderHelper == null) {
			downloadOrderHelper = new DownloadOrderHelper(mActivity,
					EntrySource.PHONE_DOWNLOAD, null);
		}
		downloadOrderHelper.show();
		downloadOrderHelper.startOrder(albumId, "");
	}

	/**
	 * operateAllLayout is non-clickable only between operateAllTask and this call, so a clickable
	 * layout means the refresh was not caused by the all-operate button. allStartPending true
	 * means everything was started, so the label offers pause-all; false offers start-all.
	 */
	void refreshOperateAllButton() {
		if (operateAllLayout.isClickable()) {
			Logger.log(TAG, "不是点击全部开始，全部暂停导致的刷新，不继续操作");
			return;
		}
		operateAllLayout.setClickable(true);
		if (!allStartPending) {
			Logger.log(TAG, "operateAllButton全部暂停");
			operateAllText.setText(mActivity.getResources().getString(R.string.start_downlod_video));
			operateAllIcon.setImageResource(R.drawable.download_all_start);
		} else {
			Logger.log(TAG, "operateAllButton全部开始");
			operateAllText.setText(mActivity.getResources().getString(R.string.cancel_download));
			operateAllIcon.setImageResource(R.drawable.download_all_stop);
		}
		allStartPending = false;
	}

	/**
	 * The current label decides the action. Pause-all sends the pause message. Start-all needs a
	 * network; off WiFi it opens the start-all confirm when the setting is "1" or the mobile
	 * prompt otherwise, and clickability is restored on each early return. Otherwise the layout
	 * stays disabled until refreshOperateAllButton.
	 */
	private void operateAllTask() {
		Logger.log(TAG, "operateAllTask = " + System.currentTimeMillis());
		allStartPending = false;
		String name = operateAllText.getText().toString();
		operateAllLayout.setClickable(false);

		if (name.equals(mActivity.getResources().getString(R.string.cancel_download))) {
			allStartPending = false;
		} else if (name.equals(mActivity.getResources().getString(R.string.start_downlod_video))) {
			if (NetWorkTypeUtils.getNetworkStatus(mActivity) == NetworkStatus.OFF) {
				UITools.showToast(mActivity,mActivity.getString(R.string.error_network));
				operateAllLayout.setClickable(true);
				return;
			} else if (NetWorkTypeUtils.getNetworkStatus(mActivity) != NetworkStatus.WIFI) {
				String allowed = SharedPreferencesFactory.getSettingAllow(mActivity, "");
				if ("1".equals(allowed)) {
					showDeleteDialog();
				} else {
					showMobileDataDialog();
				}
				operateAllLayout.setClickable(true);
				return;
			} else {
				allStartPending = true;
			}
		}

		if (!allStartPending) {
			Logger.log(TAG, "operateAllTask全部暂停");
			DownloadManager.getInstance(mActivity).sendMessage(DownloadMessageBuilder.buildPauseAllMessage());
		} else {
			Logger.log(TAG, "operateAllTask全部开始");
			DownloadManager.getInstance(mActivity).sendMessage(DownloadMessageBuilder.buildGroupMessage());
		}
	}

	/**
	 * Looks up the storage item behind the offline download directory and shows its name with
	 * total and free space. Usage is in percent with long arithmetic: 64e9 total and 16e9 free
	 * give 48e9 * 100 / 64e9 = 75. A total of 0 gives 0.
	 */
	private void refreshStorageInfo() {
		if (storageText != null) {
			String[] info = null;
			String devName = "";
			StorageItem item = StorageCheckor
					.getStorageItemByPath(SharedPreferencesFactory
							.getOfflineDownloadDir(mActivity, ""));
			if (item != null) {
				devName = StorageCheckor.getStorageItemNameByPath(mActivity,
						item.path);
				info = new String[2];
				info[0] = StringUtils.byte2XB(item.getTotalSize());
				info[1] = StringUtils.byte2XB(item.getAvailSize());
			}
			if (!StringUtils.isEmptyArray(info, 2)) {
				storageText.setText(mActivity.getString(
						R.string.store_size_final_info, devName, info[0], info[1]));
				if (storageProgress != null) {
					storageProgress.setMax(100);
					long availSize = item.getAvailSize();
					long totalSize = item.getTotalSize();
					long progress = 0;
					if (totalSize != 0) {
						progress = ((totalSize - availSize) * 100 / totalSize);
					}
					storageProgress.setProgress((int) progress);
				}
			}
			storageText.invalidate();
			storageProgress.invalidate();
		}
	}

	/**
	 * Confirm dialog for starting all tasks on mobile data, despite the method name;
	 * StartAllConfirmListener handles the accept.
	 */
	private void showDeleteDialog() {
		if(dialogHelper ==null){
			return;
		}
		dialogHelper.showConfirmDialog(mActivity,
				mActivity.getResources().getString(R.string.phone_download_continue_download_tips),
				mActivity.getResources().getString(R.string.start_all_total_task_hint),
				mActivity.getResources().getString(R.string.start_all_task),
				new StartAllCancelListener(this),
				new StartAllConfirmListener(this));
	}

	/**
	 * The dialog appears once per process while QYVideoLib.isShowNotWifiTips is set; the flag is
	 * cleared before the dialogHelper check, and later calls only show a toast.
	 */
	private void showMobileDataDialog() {
		if (!QYVideoLib.isShowNotWifiTips) {
			UITools.showToast(mActivity,	mActivity.getResources().getString(R.string.not_wifi_is_on_toast));
		} else {
			QYVideoLib.isShowNotWifiTips = false;

			if(dialogHelper==null){
				return;
			}
			dialogHelper.showConfirmDialog(mActivity,
					mActivity.getResources().getString(R.string.phone_download_4g_network_tips_title),
					mActivity.getResources().getString(R.string.phone_download_4g_network_tips),
					mActivity.getResources().getString(R.string.phone_download_continue),
					new MobileDataCancelListener(this),
					new MobileDataConfirmListener(this));
		}
	}

	private void showSdFullDialog() {
		if(dialogHelper ==null){
			return;
		}
		dialogHelper
				.showAlertDialog(mActivity,
						mActivity.getResources().getString(R.string.phone_download_not_wifi_opened_warn_tips_title),
						mActivity.getResources().getString(R.string.phone_download_not_wifi_opened_warn_tips_content),
						new SdFullDialogListener(this));
	}


	/**
	 * createTime lets onResume log how long the page took from creation to first resume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(TAG, "********进入离线二级界面********");
		Logger.log(TAG, "********onCreate********");
		createTime = System.currentTimeMillis();
	}

	/**
	 * Inflates the layout only once and returns the same rootView on later calls.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log(TAG, "onCreateView");
		if (rootView == null) {
			rootView = UIUtils.inflateView(mActivity, R.layout.phone_download_ui_episode_layout, null);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log(TAG, "onViewCreated");

		rootView = view;
		setBaiduDeliverLabel(mActivity.getString(R.string.page_my_video_download_m));

		prefsHelper = SharedPreferencesHelper.getInstance(mActivity);
		dialogHelper = DialogHelper.getInstance();
		countdownTimer = new Timer();
		countdownTask = new CountdownTask(this);

		getTransformData();
		findViews();
		initData();
	}

	/**
	 * 非wifi网络时标记，待连上wifi后刷新列表
	 */
	private void initData() {
		Logger.log(TAG, "initData");
		if (NetWorkTypeUtils.getNetworkStatus(mActivity) != NetworkStatus.WIFI) {
			pendingWifiRefresh = true;
		}
	}

	/**
	 * Registers the handler before anything else, so updates and message 6 arrive while the page
	 * is visible. Storage, password change and VIP tips are rechecked on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		registerDownloadHandler();
		refreshStorageInfo();
		Logger.log(TAG, "onResume");
		Logger.log(TAG, "onresume cost time = " + (System.currentTimeMillis() - createTime));
		checkPasswordChanged();
		showVipTips(true);

	}

	@Override
	public void onPause() {
		Logger.log(TAG, "PhoneDownloadEpisodeUI -->onPause");
		unregisterDownloadHandler();
		downloadHandler.sendEmptyMessage(1005);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log(TAG, "onDestroyView");
		if (editPopup != null && editPopup.isShowing()) {
			showEditPopup(false);
		}
		SharedPreferencesFactory.setDownloadCount(mActivity, String.valueOf(DownloadManager.getInstance(mActivity).getDownloadCount()));

		dismissPopupWindow();
		if (countdownTimer != null && countdownTask != null) {
			countdownTimer.cancel();
			countdownTask.cancel();
			countdownTimer = null;
			countdownTask = null;
			DownloadConfig.countdownStartTime = System.currentTimeMillis();
		}
		if (downloadOrderHelper != null) {
			downloadOrderHelper.release();
			downloadOrderHelper = null;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(TAG, "PhoneDownloadEpisodeUI onDestroy!");
		if (countdownTimer != null && countdownTask != null) {
			countdownTimer.cancel();
			countdownTask.cancel();
			countdownTimer = null;
			countdownTask = null;
			DownloadConfig.countdownStartTime = System.currentTimeMillis();
		}
		DownloadConfig.downloadPageOpen = false;
		updateVipTips(false);
		dismissPasswordPopup();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (adapter.editMode) {
			showEditMode(false, true);
			return true;
		}
		if(downloadOrderHelper!=null && downloadOrderHelper.isShowing()){
			downloadOrderHelper.dismiss();
			return true;
		}
		return false;
	}
}
