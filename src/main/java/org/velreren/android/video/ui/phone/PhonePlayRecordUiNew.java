/*
 * Shows the user's play history in a pull-to-refresh list, grouped into today, the last seven days
 * and earlier, and lets the user select and delete records in an edit mode. Local records from
 * PlayRecordSync are always drawn first. When logged in, requestRecords makes one server call per
 * invocation, in a fixed order of priority: upload pending added records, send pending deletions,
 * merge, and only then fetch a page. Lists delivered to onDataReceived, which is registered with
 * PlayRecordSync in onViewCreated, replace the local cache and redraw only while resumed.
 * editMode, pageIndex and requestUrl are shared state: entering edit mode or pausing cancels the
 * request at requestUrl.
 */
package org.velreren.android.video.ui.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.android.record.model.RecordBlockItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IfaceResultCode;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.adapter.phone.PlayRecordAdapter;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.SubscribeListCallback;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.record.PlayRecordHelper;
import org.velreren.android.video.pagemgr.UIPageWrapPullToRefresh;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.util.LogoutUtil;
import org.velreren.android.video.view.PlayRecordEditBar;
import org.velreren.android.video.view.TipsStateListener;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhonePlayRecordUiNew extends UIPageWrapPullToRefresh implements
		View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, IfaceResultCode, SubscribeListCallback, TipsStateListener {

	/**
	 * Records currently shown, after the optional long-video filter; rebuilt from the local cache
	 * by updateList.
	 */
	private List<BaseItem> records = new ArrayList<BaseItem>();
	/**
	 * Rows handed to the adapter: one optional check header of type 2, then the three day groups
	 * in order.
	 */
	private List<RecordBlockItem> displayItems = new ArrayList<RecordBlockItem>();
	PlayRecordAdapter recordAdapter;
	private int firstPageNumber = 1;
	/**
	 * One-based page of the server list, never below 1; reset by reloadData and advanced by
	 * onLoadMore.
	 */
	int pageIndex = 1;
	private int pageSize = 20;
	private boolean editMode = false;
	private boolean shouldReload = true;// 向后台获取数据标志位
	/**
	 * Login state captured in onViewCreated and onActivityResult; loadData asks the server only if
	 * this and the current state are both logged in.
	 */
	private boolean wasLoggedIn;
	private PlayRecordEditBar editBar;
	/**
	 * Cleared in onPause and set in onResume; gates whether onDataReceived redraws the list.
	 */
	private boolean isResumed = false;
	private long startTime = 0;
	private ImageView editButton;
	private TextView cancelButton;
	private String lastTimestamp = "0";
	private ImageView backButton;
	private View emptyLayout;
	private TextView loginButton;
	private TextView emptyHintText;
	private boolean attached = false;

	/**
	 * URL of the latest list request, kept so onPause and enterEditMode can cancel it; empty when
	 * logged out.
	 */
	private String requestUrl;
	
	/**
	 * Shared with the adapter in initViews, so both this page and the adapter post messages to the
	 * same callback.
	 */
	private Handler messageHandler = new Handler(new PlayRecordHandlerCallback(this));
	private int editBarHeight;

	/**
	 * Returns 0 when the timestamp (in seconds, hence the factor 1000) falls on today's calendar
	 * day, -1 when it is later than exactly seven days ago, otherwise -2. Example: a record from
	 * three days ago is not today but is after the seven-day mark, so it gives -1; one from thirty
	 * days ago gives -2.
	 */
	private int getDayBucket(long timestamp) {
		Calendar currentDate = Calendar.getInstance();
		currentDate.add(Calendar.DATE, 0);
		Calendar oneWeekAgo = Calendar.getInstance();
		oneWeekAgo.add(Calendar.DATE, -7);

		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(new Date(1000L * timestamp));

		if (targetCalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
				&& targetCalendar.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
			return 0;
		}

		if (targetCalendar.compareTo(oneWeekAgo) > 0) {
			return -1;
		}

		return -2;
	}

	/**
	 * Always restarts from page 1 and rebuilds requestUrl for that page before requesting, so a
	 * later cancel targets the right URL.
	 */
	private void reloadData(boolean forceReset) {
		resetPageIndex();
		shouldReload = forceReset;
		requestUrl = buildRequestUrl();
		requestRecords(true, true);
	}

	/**
	 * Each call makes at most one server call and returns. Pending uploads take priority over
	 * pending deletions, both over merging, and the page fetch runs only when nothing else is
	 * pending. The two flags let a caller skip the upload or delete step.
	 */
	void requestRecords(boolean comparePlayTime, boolean clearTags) {
		if (!UserInfoController.isLogin(null)) {
			return;
		}

		String cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		if (comparePlayTime && PlayRecordSync.hasAddedRecords()) {
			PlayRecordHelper.uploadRecords(mActivity, true, cookie, PlayRecordSync.getAddedRecords(mActivity), QYVideoLib.getSysLang(), 0, new PlayRecordUploadCallback(this));
			return;
		}

		if (clearTags && PlayRecordSync.hasDeletedRecords()) {
			// The pending-delete string "-1_-1" is sent as an empty id string with flag 1; any
			// other string is sent as is with flag 0.
			if (PlayRecordSync.getDeletedRecords(mActivity).equals("-1_-1")) {
				PlayRecordHelper.deleteRecords(mActivity, true, cookie, "", 1, QYVideoLib.getSysLang(), 0, new PlayRecordDeleteCallback(this));
			} else {
				PlayRecordHelper.deleteRecords(mActivity, true, cookie, PlayRecordSync.getDeletedRecords(mActivity), 0, QYVideoLib.getSysLang(), 0, new PlayRecordDeleteCallback(this));
			}			
			return;
		}

		if (!PlayRecordSync.isRecordsMerged(mActivity)) {
			PlayRecordHelper.mergeRecords(mActivity, cookie, QYVideoLib.getSysLang(), new PlayRecordMergeCallback(this));
			return;
		}

		int filterFlag = PlayRecordHelper.isFilterShortVideo(mActivity) ? 1 : 0;
		PlayRecordHelper.requestRecords(mActivity, cookie, firstPageNumber, filterFlag, pageIndex, pageSize, QYVideoLib.getSysLang(), new PlayRecordListCallback(this));
	}

	/**
	 * Collects only entries whose imageUrl is empty; if none are found, loadCoverImages returns
	 * without a request.
	 */
	private void fetchMissingCovers(List<BaseItem> entries) {
		List<BaseItem> missing = new ArrayList<BaseItem>();
		for (BaseItem entry : entries) {
			if (StringUtils.isEmpty(entry.imageUrl)) {
				missing.add(entry);
			}
		}
		loadCoverImages(missing);
	}

	/**
	 * Undoes enterEditMode. It is a no-op outside edit mode, so the back key and the cancel button
	 * may call it freely. track is false when called after a delete, so only user cancels send the
	 * pingback.
	 */
	private void exitEditMode(boolean track) {
		if (!editMode) {
			return;
		}

		editMode = false;
		if (track) {
			ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_exit_cancel", "", "", "playrecord");
		}

		// Drops the padding that enterEditMode reserved for the edit bar.
		mListView.setBottomPadding(0);
		recordAdapter.setEditMode(editMode);
		recordAdapter.resetSelection();
		// Restores pull-to-refresh and load-more according to login state; both were changed on
		// entering edit mode.
		updateBottomBar();
		setEditButtonsVisible(true);
		backButton.setVisibility(View.VISIBLE);
		editBar.dismiss();
		updateAdapterState();
	}

	private void loadCoverImages(final List<BaseItem> entries) {
		if (StringUtils.isEmptyList(entries)) {
			return;
		}

		IfaceDataTaskFactory.mIfaceRcGetImageTask.todo(
				mActivity, "TAG_RC_GET_IMAGE", new PlayRecordImageCallback(this, entries),
				PlayRecordSync.serializeLocalRecords(entries));
	}

	/**
	 * Partitions entries by getDayBucket, keeping input order within each group, and marks each
	 * group's first and last rows. Example: [today A, 3 days ago B, today C, 30 days ago D] gives
	 * A(start), C(end), B(start and end), D(start and end).
	 */
	private void buildGroupedItems(List<BaseItem> entries) {
		displayItems.clear();

		List<RecordBlockItem> todayGroup = new ArrayList<RecordBlockItem>();
		List<RecordBlockItem> recentGroup = new ArrayList<RecordBlockItem>();
		List<RecordBlockItem> olderGroup = new ArrayList<RecordBlockItem>();

		for (BaseItem entry : entries) {
			int bucket = getDayBucket(entry.updateTime);
			if (bucket == 0) {
				todayGroup.add(new RecordBlockItem("BLOCK_TODAY_STATE", entry,
						null));
			} else if (bucket == -1) {
				recentGroup.add(new RecordBlockItem("BLOCK_LAST_WEEK_STATE", entry,
						null));
			} else {
				olderGroup.add(new RecordBlockItem("BLOCK_EARLIER_STATE", entry,
						null));
			}
		}

		if (!StringUtils.isEmptyList(todayGroup)) {
			todayGroup.get(0).setBlockStart(true);
			todayGroup.get(todayGroup.size() - 1).setBlockEnd(true);
		}
		if (!StringUtils.isEmptyList(recentGroup)) {
			recentGroup.get(0).setBlockStart(true);
			recentGroup.get(recentGroup.size() - 1).setBlockEnd(true);
		}
		if (!StringUtils.isEmptyList(olderGroup)) {
			olderGroup.get(0).setBlockStart(true);
			olderGroup.get(olderGroup.size() - 1).setBlockEnd(true);
		}

		displayItems.addAll(todayGroup);
		displayItems.addAll(recentGroup);
		displayItems.addAll(olderGroup);
	}

	// 更新列表
	void updateList(boolean skipShortMovieRecords) {
		// Always rebuilds from the local cache, so server data must already be stored through
		// PlayRecordSync.
		List<BaseItem> localRecords = PlayRecordSync.getLocalRecords();
		records.clear();
		
		if (!StringUtils.isEmptyList(localRecords)) {
			// With filtering on, null entries and records that are not long videos are dropped;
			// otherwise the cache is copied whole.
			if (skipShortMovieRecords) {
				for (BaseItem record : localRecords) {
					if (record == null) {
						continue;
					}
					if (PlayRecordHelper.isLongVideo(record)) {
						records.add(record);
					}
				}
			} else {
				records.addAll(localRecords);
			}
		}

		// Logged-out records come only from the device, so covers missing from them are fetched
		// here.
		if (!UserInfoController.isLogin(null)) {
			fetchMissingCovers(records);
		}

		buildGroupedItems(records);
		// Must follow buildGroupedItems, which clears displayItems; the header is inserted at
		// index 0 of the freshly built rows.
		addCheckHeader();
		recordAdapter.setData(displayItems);
		recordAdapter.notifyDataSetChanged();
		updateEmptyState();
	}

	private void gotoLogin() {
		if (mActivity != null)
			BaiduStatisticsController.onEvent(mActivity, "m_playhistory", "立即登陆");
		
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "nplayrecord_login", "", "", "playrecord");
		Intent loginIntent = new Intent();
		loginIntent.setClass(mActivity, PhoneAccountActivity.class);
		loginIntent.putExtra("actionid", 1);
		loginIntent.putExtra("snhm", true);
		// Request code 1234; onActivityResult ignores the code and reloads for any result.
		mActivity.startActivityForResult(loginIntent, 1234);
	}

	private void setEditButtonsVisible(boolean visible) {
		if (editButton != null) {
			editButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (cancelButton != null) {
			cancelButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	private void updateBottomBar() {
		if (UserInfoController.isLogin(null)) {
			mListView.setPullLoadEnable(true);
			mListView.setPullRefreshEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
		}
	}

	void updatePageIndex(boolean loadNext) {
		if (loadNext) {
			pageIndex++;
		} else {
			// Going back clamps at page 1. Example: pageIndex 1 gives 0, which is below 1, so it
			// stays 1.
			pageIndex = pageIndex - 1 < 1 ? 1 : pageIndex - 1;
		}
	}

	/**
	 * Reached by tapping the empty view, which is clickable only while the short-video filter is
	 * on; clearing the filter first lets hidden records appear.
	 */
	private void refreshData() {
		if (PlayRecordHelper.isFilterShortVideo(mActivity)) {
			PlayRecordHelper.setFilterShortVideo(mActivity, false);
		}
		loadData();
	}

	// 先显示本地记录;登录状态下且有网络时再向后台请求
	void loadData() {
		Logger.debug("PhonePlayRecordUiNew", "****** loadData ******");
		updateList(PlayRecordHelper.isFilterShortVideo(mActivity));

		// Local records are always shown first. The server is asked only if the user is logged in
		// now, was logged in when wasLoggedIn was last recorded, and has a network.
		if (UserInfoController.isLogin(null) && wasLoggedIn && NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) != null) {
			// Passes true, whereas pull-to-refresh and filter changes pass false to reloadData.
			reloadData(true);
		}
	}

	/**
	 * Cancels the outstanding list request so a late response cannot rebuild the list during
	 * selection. In edit mode pull-to-refresh is off, and load-more is on only when logged in.
	 */
	private void enterEditMode() {
		if (editMode) {
			return;
		}
		
		if (!StringUtils.isEmpty(requestUrl)) {
			HttpManager.getInstance().cancelRequest(requestUrl);
			Logger.info("PhonePlayRecordUiNew", "enterDeleteState # Cancel Request");
		}
		
		mListView.stopRefresh();
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_edit", "", "", "playrecord");
		editMode = true;
		// Bottom padding equal to the 40dp edit bar height computed in initViews.
		mListView.setBottomPadding(editBarHeight);
		recordAdapter.setEditMode(editMode);
		mListView.setPullLoadEnable(UserInfoController.isLogin(null));
		mListView.setPullRefreshEnable(false);
		setEditButtonsVisible(false);
		backButton.setVisibility(View.GONE);
		editBar.show(mRootView, this);
		// Runs after the edit bar is shown, so rows are selectable while the bar is visible.
		setAdapterSelectable();
	}

	// 在列表中加入触发checkbox显示的Item
	private void addCheckHeader() {
		List<RecordBlockItem> checkBlock = new ArrayList<RecordBlockItem>();
		// A header is added only when at least one record row exists, so an empty list stays empty
		// and updateEmptyState shows the empty view.
		if (!StringUtils.isEmptyList(displayItems)) {
			RecordBlockItem headerItem = new RecordBlockItem("BLOCK_CHECK_STATE", null, null);
			headerItem.setBlockStart(true);
			headerItem.setBlockEnd(true);
			// Type 2 marks this row as the header; deleteRecords collects only type 1 rows, so the
			// header is never deleted.
			headerItem.type = 2;
			checkBlock.add(headerItem);
		}

		if (!StringUtils.isEmptyList(checkBlock)) {
			displayItems.addAll(0, checkBlock);
		}
	}

	private void updateEmptyState() {
		// Every list rebuild resets the edit bar and makes rows selectable; the non-empty branch
		// then turns selection off again through updateAdapterState.
		editBar.reset();
		setAdapterSelectable();
		if (recordAdapter != null && recordAdapter.getCount() > 0) {
			emptyLayout.setVisibility(View.GONE);
			if (editMode) {
				setEditButtonsVisible(false);
			} else {
				setEditButtonsVisible(true);
			}

			scheduleLoginRetry();
			updateAdapterState();
		} else {
			// In the empty state the edit button is hidden outright, and the hint text depends on
			// the filter first and on login second.
			emptyLayout.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
			updateLoginHint();
			if (PlayRecordHelper.isFilterShortVideo(mActivity)) {
				emptyLayout.setClickable(true);
				emptyHintText.setText(2131231387);
			} else {
				emptyLayout.setClickable(false);
				if (UserInfoController.isLogin(null)) {
					emptyHintText.setText(2131231386);
				} else {
					emptyHintText.setText(2131232449);
				}
			}
		}
	}

	private void updateLoginHint() {
		if (UserInfoController.isLogin(null)) {
			loginButton.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts message 2 to messageHandler after 100 ms, only when logged out and not editing.
	 */
	private void scheduleLoginRetry() {
		if (!UserInfoController.isLogin(null) && !editMode) {
			messageHandler.sendEmptyMessageDelayed(2, 100L);
		}
	}

	private void updateAdapterState() {
		recordAdapter.setFilterShortVideo(PlayRecordHelper.isFilterShortVideo(mActivity));
		recordAdapter.setSelectable(false);
	}

	private void setAdapterSelectable() {
		recordAdapter.setSelectable(true);
	}

	/**
	 * The dialog cannot be dismissed by touching outside it; the user must choose one of the two
	 * buttons.
	 */
	private void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mActivity.getString(2131232593));
		builder.setPositiveButton(mActivity.getString(2131232595), new PlayRecordClearConfirmListener(this));
		builder.setNegativeButton(mActivity.getString(2131232594), new PlayRecordClearCancelListener(this));

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Built from the same cookie, page, page size, filter and language values as the final list
	 * request in requestRecords. An empty result tells the cancel checks that there is nothing to
	 * cancel.
	 */
	private String buildRequestUrl() {
		if (!UserInfoController.isLogin(null)) {
			return "";
		}

		String cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		int filterFlag = PlayRecordHelper.isFilterShortVideo(mActivity) ? 1 : 0;
		return PlayRecordHelper.buildRequestUrl(cookie, firstPageNumber, filterFlag, pageIndex, pageSize, QYVideoLib.getSysLang());
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		mListView.setVisibility(View.VISIBLE);
		// Auto-load is off, so further pages load only through an explicit pull in onLoadMore.
		mListView.setAutoLoadEnable(false);
		
		editButton = (ImageView) mRootView.findViewById(R.id.phone_playrecord_edit_btn);
		cancelButton = (TextView) mRootView.findViewById(R.id.phone_playrecord_cancel_btn);
		backButton = (ImageView) mRootView.findViewById(R.id.phone_playrecord_back_btn);
		
		emptyLayout = mRootView.findViewById(R.id.phone_playrecord_emptyview);
		emptyLayout.setVisibility(View.VISIBLE);
		loginButton = (TextView) emptyLayout.findViewById(R.id.phone_playrecord_login);
		emptyHintText = (TextView) emptyLayout.findViewById(R.id.phone_playrecord_text);
		
		recordAdapter = new PlayRecordAdapter(mActivity);
		recordAdapter.setHandler(messageHandler);
		recordAdapter.setOnClickListener(this);
		recordAdapter.setOnLongClickListener(this);
		recordAdapter.setOnCheckedChangeListener(this);
		// Converted from dp once here; enterEditMode reuses it as list padding.
		editBarHeight = UIUtils.dip2px(mActivity, 40);

		mListView.setAdapter(recordAdapter);
		updateBottomBar();
		
		initPullToRefresh();
		
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
	}

	@Override
	protected void onPullRefresh() {
		super.onPullRefresh();
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_pull", "", "", "playrecord");
		Logger.info("PhonePlayRecordUiNew", "getNewData");
		if (mActivity != null)
			BaiduStatisticsController.onEvent(mActivity, "m_playhistory", "下拉更新");
		
		// Without a network the spinner is stopped at once and a toast is shown, so the refresh
		// never hangs.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
			if (mListView != null)
				mListView.stopRefresh();

			QYTips.showToast(mActivity, 2130839221, 2131233415);
			return;
		}
		
		reloadData(false);
	}
	
	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// The pingback name depends on the page about to be loaded: from page 1 the next page is
		// the second and from page 2 the third. Later pages send no page pingback.
		if(editMode) {
			ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_edit_nextpage", "", "", "playrecord");
		} else if(pageIndex == 1){
			ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_2nd", "", "", "playrecord");
		} else if(pageIndex == 2){
			ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_3nd", "", "", "playrecord");
		}
		
		Logger.info("PhonePlayRecordUiNew", "getMoreData");
		if (mActivity != null)
			BaiduStatisticsController.onEvent(mActivity, "m_playhistory", "上滑加载");
		
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
			if (mListView != null)
				mListView.stopRefresh();

			QYTips.showToast(mActivity, 2130839221, 2131233415);
		} else {
			// The page is advanced only when a network is present, so a failed attempt does not
			// skip a page. requestRecords may still run an upload, delete or merge step instead of
			// the fetch.
			updatePageIndex(true);
			shouldReload = false;
			requestUrl = buildRequestUrl();
			requestRecords(true, true);
		}

	}

	// 强制注销
	public void forceLogout() {
		Toast.makeText(mActivity, mActivity.getResources().getString(2131231391), Toast.LENGTH_SHORT).show();
		LogoutUtil.getInstance().logout(mActivity, null);
	}

	@Override
	protected int getContentLayoutId() {
		return 2130903332;
	}

	@Override
	public void onTipsShown() {
		Logger.debug("PhonePlayRecordUiNew", "onClearClick");
		if (UserInfoController.isLogin(null)) {
			showDeleteConfirm();
		} else {
			deleteRecords(true);
		}
	}

	@Override
	public void onTipsHidden() {
		Logger.debug("PhonePlayRecordUiNew", "onDeleteClick");
		deleteRecords(false);
	}

	@Override
	public void onTipsClicked() {
		Logger.debug("PhonePlayRecordUiNew", "onSelectAllClick");
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_edit_all", "", "", "playrecord");
		recordAdapter.selectAll();
	}

	@Override
	public void onTipsClosed() {
		Logger.debug("PhonePlayRecordUiNew", "onUnselectAllClick");
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_edit_nall", "", "", "playrecord");
		recordAdapter.unselectAll();
	}

	/**
	 * True only when at least one record exists and all are selected. Example: 3 of 3 gives true;
	 * 0 of 0 gives false, as does a missing adapter.
	 */
	private boolean isAllSelected() {
		int selected = recordAdapter == null ? 0 : recordAdapter.getSelectedCount();
		int total = recordAdapter == null ? 0 : recordAdapter.getRecordCount();

		return selected == total && selected > 0;
	}

	private void resetPageIndex() {
		pageIndex = 1;
	}

	void deleteRecords(boolean deleteAll) {
		List<BaseItem> selectedItems = new ArrayList<BaseItem>();
		// Reads rows back from the adapter rather than from records, so selection flags set by the
		// adapter are seen.
		for (RecordBlockItem item : (List<RecordBlockItem>) (List) recordAdapter.getItems()) {
			if (item == null || item.type != 1 || item.getRecord() == null) {
				continue;
			}

			if (deleteAll) {
				selectedItems.add(item.getRecord());
			} else if (item.getRecord().isSelected()) {
				selectedItems.add(item.getRecord());
			}
		}
		// The pingback is sent before the empty check, so it fires even when nothing gets deleted.
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_edit_delete", "", "", "playrecord");
		// With nothing selected a toast is shown and edit mode stays on, so the user can still
		// pick rows.
		if (StringUtils.isEmptyList(selectedItems)) {
			UITools.showToast(mActivity, 2131232107);
			return;
		}

		// The cache is updated before exiting edit mode, so the updateList that follows redraws
		// without the deleted records.
		PlayRecordSync.syncRecordsWithServer(mActivity, selectedItems, deleteAll);
		exitEditMode(false);
		updateList(PlayRecordHelper.isFilterShortVideo(mActivity));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("PhonePlayRecordUiNew", "onActivityResult");
		// Re-reads login state after any returning activity, for example the login screen, so
		// loadData may now ask the server.
		wasLoggedIn = UserInfoController.isLogin(null);
		loadData();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(mActivity == null) {
			return ;
		}
		
		BaiduStatisticsController.onEvent(mActivity, "m_playhistory", "过滤掉短视频");
		ControllerManager.sPingbackController.sendClickPingback(mActivity, isChecked?"playrecord_nshortvideo":"playrecord_shortvideo", "", "", "playrecord");
		// The choice is stored even without a network; offline, only the toast shows and the list
		// is not rebuilt until a later load.
		PlayRecordHelper.setFilterShortVideo(mActivity, isChecked);
		recordAdapter.setFilterShortVideo(isChecked);
		if(UserInfoController.isLogin(null)) {
			if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
				QYTips.showToast(mActivity, 2130839221, 2131233415);
			} else {
				reloadData(false);		
			}
		} else {
			updateList(PlayRecordHelper.isFilterShortVideo(mActivity));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_playrecord_login:
			gotoLogin();
			break;
		case R.id.phone_playrecord_emptyview:
			refreshData();
			break;
		case R.id.phone_playrecord_cancel_btn:
			exitEditMode(true);
			break;
		case R.id.phone_playrecord_edit_btn:
			enterEditMode();
			break;
		// Delegates to the activity's back handling, which in edit mode reaches onKeyDown.
		case R.id.phone_playrecord_back_btn:
			mActivity.onBackPressed();
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns false so long presses are not consumed.
		return false;
	}

	@Override
	public void onDestroy() {
		ControllerManager.sPingbackController.sendClickPingback(mActivity, "playrecord_back", "", "", "playrecord");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.debug("PhonePlayRecordUiNew", "onDestroyView");
		// Undoes the registrations made in onViewCreated; the key "PhonePlayRecordUiNew" must
		// match the one used when the logout callback was added.
		PlayRecordSync.removeListener(this);
		mRootView = null;
		editBar = null;
		attached = false;
		LogoutUtil.getInstance().removeLogoutCallback("PhonePlayRecordUiNew");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In edit mode the back key only leaves edit mode and is consumed; otherwise false
			// lets the host handle it.
			if (editMode) {
				exitEditMode(true);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		Logger.info("PhonePlayRecordUiNew", "onPause");
		// Cancels any in-flight list request so a late response does not update a paused page.
		if (!StringUtils.isEmpty(requestUrl)) {
			HttpManager.getInstance().cancelRequest(requestUrl);
			Logger.info("PhonePlayRecordUiNew", "onPause # Cancel Request");
		}
		
		mListView.stopRefresh();
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Logger.debug("PhonePlayRecordUiNew", "onResume");
		isResumed = true;
		startTime = System.currentTimeMillis();
		Logger.debug("PhonePlayRecordUiNew", "startTime = " + startTime);
		if (mActivity != null && UserInfoController.isLogin(null) && NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) != null) {
			BaiduStatisticsController.onEvent(mActivity, "m_playhistory", "进入更新");
		}

		ControllerManager.sPingbackController.sendPagePingback(getActivity(), "playrecord");
		// Skipped in edit mode so that returning to the page does not rebuild the list and lose
		// the current selection.
		if (!editMode) {
			loadData();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Registered before initViews, and mRootView and editBar are set before it too, because
		// initViews and later list updates use them.
		PlayRecordSync.addListener(this);
		wasLoggedIn = UserInfoController.isLogin(null);
		
		mRootView = view;
		editBar = new PlayRecordEditBar(mActivity);
		
		LogoutUtil.getInstance().addLogoutCallback("PhonePlayRecordUiNew", new PlayRecordLogoutCallback(this));
		startTime = System.currentTimeMillis();
		
		initViews();
	}

	@Override
	public void onDataReceived(List<BaseItem> items) {
		// An empty or null list is ignored, so the local cache is never wiped by an empty
		// delivery.
		if (StringUtils.isEmptyList(items)) {
			return;
		}
		PlayRecordSync.clearLocalRecords();
		PlayRecordSync.addLocalRecords(items);
		// When not resumed, only the cache is updated; the loadData in onResume draws it later.
		if (isResumed) {
			updateBottomBar();
			updateList(PlayRecordHelper.isFilterShortVideo(mActivity));
		}
	}

}
