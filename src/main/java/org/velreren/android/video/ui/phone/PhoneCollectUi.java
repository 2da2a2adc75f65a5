/*
 * Runs a favorites list page with pull-to-refresh and an edit mode for deleting entries. loadData,
 * onRefresh and onLoadMore ask CollectController for pages of 20 items, and callback objects route
 * the results into onListResult, which refills the adapter and sets the pull view's state. The
 * page counter, isFirstLoad and isEditing are shared by the request paths and by the result
 * handlers, which read them to choose tips and toasts. The edit icon or the back key toggles edit
 * mode, and the edit bar's TipsStateListener callbacks select, clear or delete items. Deletions
 * end in onDeleteResult or onDeleteAllResult, which update the local store and the adapter and
 * then leave edit mode. Each request path first checks the shared "TAG_COLLECTION_REQUEST" gate
 * and shows a busy toast when it is closed.
 */
package org.velreren.android.video.ui.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.adapter.phone.CollectAdapter;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.collection.CollectController;
import org.velreren.android.video.controllerlayer.listener.EditStateListener;
import org.velreren.android.video.pagemgr.UIPageWrapPullToRefresh;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.view.CollectEditBar;
import org.velreren.android.video.view.TipsStateListener;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * 我的收藏页面类
 */
public class PhoneCollectUi extends UIPageWrapPullToRefresh implements View.OnClickListener, EditStateListener,
TipsStateListener {

	// 未登录或无收藏时
	private View emptyView;
	private TextView emptyText;
	private TextView emptyTipView = null;
	private ImageView editIcon;
	private Button cancelEditButton;
	private ImageView backIcon;

	private CollectEditBar editBar;

	// 当前收藏界面页数
	int page = 0;
	/**
	 * The page's own copy of the shown items; refreshList clears and refills it, so it never
	 * accumulates across loads.
	 */
	private List<FavorItem> collectList = new ArrayList<FavorItem>();
	/**
	 * Items sent in the latest delete request; onDeleteResult removes exactly these, so the list
	 * must stay unchanged until that callback runs.
	 */
	private List<FavorItem> selectedList = new ArrayList<FavorItem>();
	// 标记本次登录前是否也是登录状态
	private boolean wasLogined = false;

	// 是否正在编辑
	private boolean isEditing = false;

	// 编辑按钮高度，默认40dp
	private int editBarHeight;
	// 是否是初次请求本次进入的数据
	private boolean isFirstLoad = true;

	/**
	 * Passed to the adapter in initViews; scheduleLoginHint posts message 2 to it.
	 */
	private Handler handler = new Handler(new CollectHandlerCallback(this));

	/**
	 * Back while editing only leaves edit mode and consumes the key by returning true; otherwise
	 * false lets the host handle back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isEditing) {
				exitEditMode(true);
				return true;
			}
			break;
		}
		return false;
	}

	private CollectAdapter adapter;
	/**
	 * requestCode and resultCode are ignored, so any returning activity refreshes the login flag
	 * and reloads.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		wasLogined = UserInfoController.isLogin(null);
		loadData();
	}
	/**
	 * An empty adapter gives a toast and no edit mode; a call while already editing only sends the
	 * pingback.
	 */
	private void enterEditMode() {
		ControllerManager.sPingbackController.sendPingback(mActivity,
							"collect_edit", "", "", "collect");
		if (adapter.getCount() == 0) {
			UIUtils.toast(mActivity, 2131231384);
		} else if(!isEditing) {
			// Ends any running refresh first, then pads the bottom by the edit bar height and
			// allows pull-up but not pull-down while editing.
			this.pullView.completeRefresh();
			isEditing = true;
			setAdapterEditMode(true);
			this.pullView.setBottomPadding(editBarHeight);
			this.pullView.setPullUpEnabled(true);
			this.pullView.setPullDownEnabled(false);
			setEditButtonsVisible(false);
			backIcon.setVisibility(View.GONE);
			editBar.show(rootView, this);
		}
	}

	/**
	 * 设置编辑按钮是否显示
	 */
	private void setEditButtonsVisible(boolean visible) {
		// The edit icon and the cancel button are always opposite: true shows the icon and hides
		// cancel, false does the reverse.
		if(this.editIcon !=null){
			this.editIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if(this.cancelEditButton !=null){
			this.cancelEditButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * True only when the selected count equals the total and is positive: 3 of 3 gives true, 0 of
	 * 0 gives false, and a null adapter counts as 0 of 0.
	 */
	private boolean isAllSelected() {
		int selected = adapter == null ? 0 : adapter.getSelectedCount();
		int total = adapter == null ? 0 : adapter.getCount();
		if (selected == total && selected > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces the contents rather than appending; a null or empty list leaves the page empty.
	 */
	private void refreshList(List<FavorItem> collectList) {
		this.collectList.clear();
		if (!StringUtils.isEmptyList(collectList)) {
			this.collectList.addAll(collectList);
		}
		// The pull view and empty view are updated only when setData reports true, while
		// notifyDataSetChanged runs either way.
		if (adapter.setData(this.collectList)) {
			this.pullView.setVisibility(View.VISIBLE);
			refreshEmptyView();
		}
		adapter.notifyDataSetChanged();
	}

	private void refreshEmptyView() {
		boolean isLogin = UserInfoController.isLogin(null);
		// 未登录状态下添加登录引导
		setLoginState(isLogin);
	}



	/**
	 * 设置编辑状态
	 */
	private void setAdapterEditMode(boolean isEditing) {
		adapter.setEditMode(isEditing);
	}

	/**
	 * Without network only a toast is shown; otherwise a logged-in user reloads and a logged-out
	 * user is sent to login.
	 */
	private void onEmptyViewClick() {
		// 无网络
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this.mActivity) == null) {
			QYTips.showToast(mActivity, 2130839221, 2131233415);
			return;
		}
		boolean isLogin = UserInfoController.isLogin(null);
		if (isLogin) {
			loadData();
		} else {
			goToLogin();
		}
	}

	/**
	 * true advances the page; false steps back but never below 0, so 2 becomes 1 and 0 stays 0.
	 */
	private void adjustPage(boolean addAndMinus) {
		if (addAndMinus) {
			page++;
		} else {
			page = (page - 1) < 0 ? 0 : (page - 1);
		}
	}

	/**
	 * Request code 1234 brings control back through onActivityResult, which reloads the list.
	 */
	private void goToLogin() {
		ControllerManager.sPingbackController.sendPingback(mActivity, "ncollect_login", "", "", "collect");
		Intent intent = new Intent();
		intent.setClass(mActivity, PhoneAccountActivity.class);
		intent.putExtra("actionid", 1);
		intent.putExtra("snhm", true);
		mActivity.startActivityForResult(intent, 1234);
	}

	/**
	 * Posts message 2 after 100 ms only when the user is logged out and not editing.
	 */
	private void scheduleLoginHint() {
		boolean isLogined = UserInfoController.isLogin(null);
		if (!isEditing && !isLogined) {
			handler.sendEmptyMessageDelayed(2, 100L);
		}
	}

	/**
	 * 删除收藏项
	 */
	private void deleteSelected() {
		// Cleared first so that selectedList holds only the items of this request.
		selectedList.clear();
		List<FavorItem> items = adapter.getSelectedItems();
		if (StringUtils.isEmptyList(items)) {
			UITools.showToast(this.mActivity, 2131232107);
			return;
		}
		// Builds "type@id" pairs joined by commas, e.g. types 1 and 2 with ids 10 and 20 give
		// "1@10,2@20"; null entries are skipped and not added to selectedList.
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			FavorItem favorItem = items.get(i);
			if (favorItem != null) {
				builder.append(favorItem.collectType);
				builder.append("@");
				builder.append(favorItem.collectId);
				if (i != items.size() - 1) {
					builder.append(",");
				}
				selectedList.add(favorItem);
			}
		}
		String customIds = builder.toString();
		boolean isCanRequest = QYVideoLib.mSyncRequestManager.isCanRequest("TAG_COLLECTION_REQUEST");
		// A loading dialog is shown before the request is sent; a closed gate gives the busy toast
		// and sends nothing.
		if (isCanRequest) {
			QYTips.showLoadingDialog(mActivity, mActivity.getResources().getString(2131232065));
			DeleteSelectedCallback callBack = new DeleteSelectedCallback(this);
			CollectController.getInstance().deleteCollections(customIds, callBack);
		} else {
			showRequestBusy();
		}
	}

	/**
	 * Also completes the refresh so a pull gesture does not stay spinning when the request is
	 * refused.
	 */
	private void showRequestBusy() {
		Toast.makeText(this.mActivity, 2131233084, Toast.LENGTH_SHORT).show();
		if (this.pullView != null) {
			this.pullView.completeRefresh();
		}
	}

	/**
	 * 取消收藏回调
	 */
	void onDeleteResult(boolean success) {
		// On success the same items leave both the controller's local store and the adapter; in
		// either case edit mode ends with isFromUser false, so no cancel pingback is sent.
		if (success) {
			CollectController.getInstance().removeLocalItems(selectedList);
			if (adapter != null) {
				adapter.removeItems(selectedList);
				adapter.notifyDataSetChanged();
			}
			QYTips.showToast(mActivity, 2130839224, 2131233083);
		} else {
			QYTips.showToast(mActivity, 2130839221, 2131233082);
		}
		exitEditMode(false);
	}

	/**
	 * Reads cache list 1 and passes it through onListResult as a successful load; an empty cache
	 * leaves the current list untouched, and updateViews(false) runs in both cases.
	 */
	private void loadLocalCache() {
		List<FavorItem> localCollectList = ControllerManager.getDataCacheController().getCacheList(1);
		if (!StringUtils.isEmptyList(localCollectList)) {
			onListResult(true, localCollectList, false, false);
		}
		updateViews(false);
	}

	/**
	 * 根据用户登录状况刷新各个view
	 */
	private void updateViews(boolean isLogined) {
		// The tip and the edit bar popup are hidden up front, then shown again below only where
		// the state needs them.
		emptyTipView.setVisibility(View.GONE);
		editBar.hidePopup();

		SysLang lang = QYVideoLib.getSysLang();
		// HK and TW languages get a different drawable above the empty text; every other language
		// gets the other one.
		if (lang == SysLang.HK || lang == SysLang.TW) {
			emptyText.setCompoundDrawablesWithIntrinsicBounds(0, 2130837984, 0, 0);
		} else {
			emptyText.setCompoundDrawablesWithIntrinsicBounds(0, 2130837983, 0, 0);
		}
		// Offline with items: the empty view is hidden and the edit buttons follow isEditing;
		// offline and empty: the empty view is shown but cannot be clicked.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this.mActivity) == null) {
			if (adapter != null && adapter.getCount() > 0) {
				emptyView.setVisibility(View.GONE);
				if (isEditing) {
					setEditButtonsVisible(false);
				} else {
					setEditButtonsVisible(true);
				}
				scheduleLoginHint();
			} else {
				editIcon.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setClickable(false);
				updateEmptyTip();
				emptyText.setText(2131232215);
			}
		} else {
			if (adapter != null && adapter.getCount() > 0) {
				emptyView.setVisibility(View.GONE);
				if (isEditing) {
					setEditButtonsVisible(false);
				} else {
					setEditButtonsVisible(true);
				}
				scheduleLoginHint();
			} else {
				editIcon.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				// Online and empty: the empty view is clickable only when isLogined is true, and
				// loadLocalCache always passes false; the text then depends on the argument first
				// and on the current login state second.
				emptyView.setClickable(isLogined);
				updateEmptyTip();
				if (isLogined) {
					emptyText.setText(2131233071);
				} else {
					if (UserInfoController.isLogin(null)) {
						emptyText.setText(2131232379);
					} else {
						emptyText.setText(2131232380);
					}
				}
			}
		}
	}

	/**
	 * The tip, which opens login when clicked, shows only while logged out.
	 */
	private void updateEmptyTip() {
		if (!UserInfoController.isLogin(null)) {
			emptyTipView.setVisibility(View.VISIBLE);
		} else {
			emptyTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike deleteSelected, no loading dialog is shown before this request.
	 */
	private void deleteAll() {
		boolean isCanRequest = QYVideoLib.mSyncRequestManager.isCanRequest("TAG_COLLECTION_REQUEST");
		if (isCanRequest) {
			DeleteAllCallback callBack = new DeleteAllCallback(this);
			CollectController.getInstance().deleteAllCollections(callBack);
		} else {
			showRequestBusy();
		}
	}

	/**
	 * 清空收藏回调
	 */
	void onDeleteAllResult(boolean success) {
		// On success the controller's local items, the page copy and the adapter are all emptied
		// before the toast; edit mode ends either way.
		if (success) {
			CollectController.getInstance().clearLocalItems();
			if (collectList != null) {
				collectList.clear();
			}
			if (adapter != null) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
			}
			QYTips.showToast(mActivity, 2130839224, 2131233081);
		} else {
			QYTips.showToast(mActivity, 2130839221, 2131233080);
		}
		exitEditMode(false);
	}

	/**
	 * Logged-in users confirm through a dialog first; logged-out users delete everything at once,
	 * and only this path sends the delete pingback.
	 */
	@Override
	public void onTipsShown() {
		if (UserInfoController.isLogin(null)) {
			showDeleteConfirm();
		} else {
			ControllerManager.sPingbackController.sendPingback(mActivity,
					"collect_edit_delete", "", "", "collect");
			deleteAll();
		}
	}

	/**
	 * The dialog cannot be dismissed by touching outside it; the negative button only closes it,
	 * and the positive button calls deleteAll.
	 */
	private void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mActivity.getString(2131232006));
		builder.setPositiveButton(mActivity
				.getString(2131232008),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						deleteAll();
					}
				});
		builder.setNegativeButton(
				mActivity.getString(2131232007),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Sends the delete pingback and deletes only the selected items.
	 */
	@Override
	public void onTipsHidden() {
		ControllerManager.sPingbackController.sendPingback(mActivity,
				"collect_edit_delete", "", "", "collect");
		deleteSelected();
	}

	@Override
	public void onTipsClicked() {
		ControllerManager.sPingbackController.sendPingback(mActivity,
				"collect_edit_all", "", "", "collect");
		adapter.selectAll(true);
	}

	@Override
	public void onTipsClosed() {
		ControllerManager.sPingbackController.sendPingback(mActivity,
				"collect_edit_nall", "", "", "collect");
		adapter.selectAll(false);
	}

	/**
	 * Routes clicks from the five views registered in initViews.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			mActivity.onBackPressed();
			break;
		case R.id.phoneCollectEditIcon:
			enterEditMode();
			break;
		case R.id.phoneCollectCancelEditButton:
			exitEditMode(true);
			break;
		case R.id.offline_empty_tip:
			goToLogin();
			break;
		case R.id.phoneCollectEmptyLayout:
			onEmptyViewClick();
			break;
		}
	}

	/**
	 * 退出编辑状态
	 */
	public void exitEditMode(boolean isFromUser) {
		if (isEditing) {
			if (isFromUser) {
				ControllerManager.sPingbackController.sendPingback(mActivity,
						"collect_edit_cancel", "", "", "collect");
			}
			// Removes the edit bar padding, clears isEditing, then clears the adapter selection so
			// the next edit session starts with nothing selected.
			this.pullView.setBottomPadding(0);
			setLoginState(true);
			isEditing = false;
			setAdapterEditMode(false);
			refreshEmptyView();
			setEditButtonsVisible(true);
			backIcon.setVisibility(View.VISIBLE);
			adapter.clearSelection();
			editBar.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		ControllerManager.sPingbackController.sendPingback(mActivity, "collect_back", "", "", "collect");
		super.onDestroy();
	}

	/**
	 * Drops the view references and unregisters the controller listener that onViewCreated set.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 修正引用
		rootView = null;
		editBar = null;
		CollectController.getInstance().setListener(null);
	}

	/**
	 * Resets the shared request callback on pause; the edit bar popup is hidden only when logged
	 * in.
	 */
	@Override
	public void onPause() {
		super.onPause();
		IfaceDataTaskFactory.mIfaceHandleQianNew.resetCallback();
		if (UserInfoController.isLogin(null)) {
			editBar.hidePopup();
		}
	}


	/**
	 * Reloads on every resume unless editing, so an edit session and its selection survive a
	 * pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ControllerManager.sPingbackController.sendPagePingback(mActivity, "collect");
		if (!isEditing) {
			loadData();
		}
	}

	/**
	 * rootView must be set before initViews, which finds every view through it; the login flag is
	 * recorded here for loadData's check.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		// 记录登录状态
		wasLogined = UserInfoController.isLogin(null);
		CollectController.getInstance().setListener(this);
		editBar = new CollectEditBar(mActivity);
		initViews();
		showTransformTitle();
	}

	/**
	 * Transform data, when present, is cast to String and replaces the title only if it is
	 * non-empty.
	 */
	private void showTransformTitle() {
		if (mActivity.getTransformData() != null) {
			String titleName = (String) mActivity.getTransformData();
			if (!StringUtils.isEmpty(titleName)) {
				TextView titleView = (TextView) rootView.findViewById(R.id.back_title);
				titleView.setText(titleName);
			}
		}
	}

	/**
	 * Only true loads the cache; false does nothing.
	 */
	@Override
	public void setDraggable(boolean isDraggable) {
		if (isDraggable) {
			loadLocalCache();
		}
	}

	@Override
	public void setEditable(boolean isEditable) {}

	@Override
	protected int getContentLayoutId() {
		return 2130903328;
	}


	/**
	 * The edit bar height is 40 dp converted to pixels. The adapter also serves as the item click
	 * listener, and auto-load is off, so more pages come only from a pull-up.
	 */
	@Override
	protected void initViews() {
		super.initViews();

		pullView.setVisibility(View.VISIBLE);

		editIcon = (ImageView) rootView.findViewById(R.id.phoneCollectEditIcon);
		cancelEditButton = (Button) rootView.findViewById(R.id.phoneCollectCancelEditButton);
		backIcon = (ImageView) rootView.findViewById(R.id.back_button);
		emptyView = rootView.findViewById(R.id.phoneCollectEmptyLayout);
		emptyView.setVisibility(View.VISIBLE);
		emptyTipView = (TextView) emptyView.findViewById(R.id.offline_empty_tip);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);

		// 初始化数据
		editBarHeight = UIUtils.dip2px(mActivity, 40.0F);
		adapter = new CollectAdapter(mActivity,getForStatistics(8));
		adapter.setHandler(handler);
		this.pullView.setAdapter(adapter);
		this.pullView.setOnItemClickListener(adapter);
		this.pullView.setAutoLoadEnabled(false);
		refreshEmptyView();
		initPullRefresh();

		backIcon.setOnClickListener(this);
		cancelEditButton.setOnClickListener(this);
		editIcon.setOnClickListener(this);
		emptyTipView.setOnClickListener(this);
		emptyView.setOnClickListener(this);
	}

	/**
	 * 下拉刷新回调
	 */
	@Override
	protected void onRefresh() {
		super.onRefresh();
		ControllerManager.sPingbackController.sendPingback(mActivity, "collect_pull", "", "", "collect");
		boolean isNetWorkErr = NetWorkTypeUtils.getAvailableNetWorkInfo(this.mActivity) == null;
		if (isNetWorkErr) {
			if (this.pullView != null) {
				this.pullView.completeRefresh();
			}
			QYTips.showToast(mActivity, 2130839221, 2131233415);
			return;
		}
		boolean isCanRequest = QYVideoLib.mSyncRequestManager.isCanRequest("TAG_COLLECTION_REQUEST");
		if (isCanRequest) {
			resetPage();
			isFirstLoad = false;
			boolean needLogin = UserInfoController.isLogin(null);
			// A logged-in user whose info is not ready gets a user-info request instead, and this
			// call returns without asking for the list.
			if (needLogin && !CollectController.isUserInfoReady(mActivity)) {
				CollectController.getInstance().requestUserInfo(new ObtainUserInfoCallback(this));
				return;
			}
			CollectController.getInstance().requestCollections(page, 20, 0, "1,2,7", new CollectListCallback(this));
		} else {
			showRequestBusy();
		}
	}

	/**
	 * 加载更多回调
	 */
	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		if (this.pullView == null) {
			return;
		}
		boolean isNetWorkErr = NetWorkTypeUtils.getAvailableNetWorkInfo(this.mActivity) == null;
		if (isNetWorkErr) {
			this.pullView.completeRefresh();
			QYTips.showToast(mActivity, 2130839221, 2131233415);
			return;
		}
		boolean isCanRequest = QYVideoLib.mSyncRequestManager.isCanRequest("TAG_COLLECTION_REQUEST");
		if (isCanRequest) {
			// The page advances before the request; a failed result steps it back in onListResult,
			// e.g. 0 becomes 1 and returns to 0 on failure.
			adjustPage(true);
			isFirstLoad = false;
			boolean needLogin = UserInfoController.isLogin(null);
			if (needLogin && !CollectController.isUserInfoReady(mActivity)) {
				CollectController.getInstance().requestUserInfo(new ObtainUserInfoCallback(this));
				return;
			}

			CollectController.getInstance().requestCollections(page, 20, 0, "1,2,7", new CollectListCallback(this));
		} else {
			showRequestBusy();
		}
	}
	private void resetPage() {
		this.page = 0;
	}

	/**
	 * The local cache is always shown first. The server is asked only when the user is logged in
	 * now and was also logged in when wasLogined was last recorded.
	 */
	public void loadData() {
		Logger.log("PhoneCollectUi", "****** loadData ******");
		boolean isLogined = UserInfoController.isLogin(null);
		// wasLogined is recorded in onViewCreated and again in onActivityResult, so a login made
		// through the login screen triggers a server request here.
		if (!isLogined || !wasLogined) {
			loadLocalCache();
		} else {
			loadLocalCache();
			boolean isCanRequest = QYVideoLib.mSyncRequestManager.isCanRequest("TAG_COLLECTION_REQUEST");
			// page resets to 0 and isFirstLoad becomes true, so a failure of this automatic load
			// shows no toast.
			if (isCanRequest) {
				resetPage();
				isFirstLoad = true;
				boolean needLogin = UserInfoController.isLogin(null);
				if (needLogin && !CollectController.isUserInfoReady(mActivity)) {
					CollectController.getInstance().requestUserInfo(new ObtainUserInfoCallback(this));
					return;
				}
				CollectController.getInstance().requestCollections(page, 20, 0, "1,2,7", new CollectListCallback(this));
			} else {
				showRequestBusy();
			}
		}
	}

	/**
	 * The list is refilled on success; on page 0 pull-up stays enabled only for a full page, so 20
	 * items enable it and 7 disable it.
	 */
	void onListResult(boolean success, List<FavorItem> items, boolean isLocal, boolean isComplete) {
		Logger.log("PhoneCollectUi", "onListResult: page=" + page + ", success=" + success);
		if (success) {
			refreshList(items);
			if (this.pullView != null) {
				if (page == 0) {
					this.pullView.completeRefreshWithTip(mActivity.getString(2131233073), 500L);
					if (items.size() >= 20) {
						this.pullView.setPullUpEnabled(true);
					} else {
						this.pullView.setPullUpEnabled(false);
					}
				} else {
					// On later pages isComplete chooses between the end-of-list tip and a plain
					// finish.
					if (isComplete) {
						// 确定无更多内容
						this.pullView.completeRefreshWithTip(mActivity.getString(2131233075), 500L);
					} else {
						// 可能还有更多内容
						this.pullView.completeRefresh();
					}
				}
			}
		} else {
			// A failure shows the toast only after a user-started refresh or load-more; a failure
			// on a later page also undoes the page advance.
			if (!isFirstLoad) {
				Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
			}
			if (this.pullView != null) {
				if (page == 0) {
					this.pullView.completeRefresh();
				} else {
					// 上拉加载
					adjustPage(false);
					this.pullView.completeRefreshWithTip(mActivity.getString(2131233075), 500L);
				}
			}
		}
	}

}
