/*
 * Builds the phone "my" page: a list whose header holds the avatar, name, VIP badge, login hint
 * and scan button, whose footer holds the version text and an optional logo, and whose rows come
 * from menu data plus recent play records and collections held by MyMainAdapter. Menu data flows
 * refreshMenu → loadCachedMenu (preference string, else the bundled raw "mymain" text) →
 * applyMenuData → refreshUserData, and a network load starts when QYVideoLib.is_update_my_main is
 * set. Helper callback objects built with this feed network results back into showPlayRecord,
 * showCollection and applyMenuData. Lifecycle order matters: onCreateView inflates rootView once,
 * onViewCreated finds views and creates the adapter, and onResume registers the message receiver
 * that onPause unregisters.
 */
package org.velreren.android.video.ui.phone;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.debug.DebugLaunchTimesActivity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.search.PhoneSearchActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.download.DownloadDeliverHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.model.MyMainMenuData;
import org.velreren.android.corejar.model.MyMainMenuItem;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.android.corejar.pingback.RedDotPingback;
import org.velreren.android.corejar.plugin.qimo.IQimoService.KPGItem;
import org.velreren.android.corejar.qimo.QimoService;
import org.velreren.android.corejar.thread.ImageLoadTask;
import org.velreren.android.corejar.thread.impl.UgcUserInfoTask;
import org.velreren.android.corejar.thread.menu.MyMainMenuParser;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PageType;
import org.velreren.android.video.adapter.phone.MyMainAdapter;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.SubscribeListCallback;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.collection.CollectionNotifier;
import org.velreren.android.video.controllerlayer.collection.CollectionObserver;
import org.velreren.android.video.controllerlayer.record.PlayRecordHelper;
import org.velreren.android.video.controllerlayer.listener.EditStateListener;
import org.velreren.android.video.controllerlayer.collection.CollectController;
import org.velreren.android.video.controllerlayer.utils.BootImageUtils;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ppq.PpqUtils;
import org.velreren.android.video.ppq.activitys.CloudActivity;
import org.velreren.android.video.ppq.activitys.PPQHomeActivity;
import org.velreren.android.video.ugc.activitys.UgcMySubscriptionActivity;
import org.velreren.android.video.ugc.activitys.UgcMyTabActivity;
import org.velreren.android.video.ugc.activitys.UgcVSpaceActivity;
import org.velreren.android.video.ugc.activitys.UgcVideoFragmentActivity;
import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.util.LogoutUtil;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Fragment-style page that handles its own clicks and also acts as edit-state listener, collection
 * observer and subscribe-list callback, so controllers push data straight into it.
 */
public class PhoneMyMainUIN extends BaseUIPage implements OnClickListener,
		EditStateListener, CollectionObserver, SubscribeListCallback {
	/**
	 * Created once in initUI and null before onViewCreated, which is why most refresh paths check
	 * it for null.
	 */
	public MyMainAdapter adapter;
	/**
	 * Built in initUI's sibling initPopupWindow during the first onCreateView and shown under
	 * plusAnchor when the plus sign is clicked.
	 */
	PopupWindow popupWindow; // phone only
	private ListView listView;
	private RelativeLayout plusAnchor;
	private View rootView;
	private View loginEntry;
	/**
	 * 在线更新的列表数据
	 */
	private List<MyMainMenuItem> menuItems = new ArrayList<MyMainMenuItem>();
	/**
	 * Reused list that showPlayRecord clears and refills with at most 20 records before handing it
	 * to the adapter.
	 */
	List<BaseItem> playRecords = new ArrayList<BaseItem>();
	/**
	 * Reused list that showCollection clears and refills with at most 20 cached favorites.
	 */
	private List<FavorItem> collections = new ArrayList<FavorItem>();
	private ImageView avatarView;
	private ImageView vipBadge;
	private TextView nameView;
	private TextView loginHintView;
	private TextView versionView;
	private TextView vipTipView; // 开通特权
	private View scanButton;
	/**
	 * Set by hasLoggedInUserId to the login response's user id, or to "" when there is no user
	 * info, no login response or an empty id.
	 */
	private String userId = null;
	/**
	 * Counts taps on the version text in debug builds. It is never reset, so the seventh tap and
	 * every tap after it opens the launch-times screen.
	 */
	private int debugClickCount = 0;
	/**
	 * True between onResume and onPause.
	 */
	private boolean visibleToUser = false; // fragment可见
	/**
	 * scrollPosition and scrollOffset are written by saveScrollPosition in onPause and read back
	 * by restoreScrollPosition in onResume.
	 */
	private int scrollPosition = 0;
	private int scrollOffset = 0;

	/**
	 * Counterpart of registerCollectionObserver; it is called from onDestroy.
	 */
	private void unregisterCollectionObserver() {
		CollectionNotifier.getInstance().unregister();
	}

	/**
	 * Reads the cached collection list for argument 1 and copies at most the first 20 entries into
	 * collections. With 35 cached items 20 are shown; with 5, all 5 are. Nothing happens before
	 * initUI creates the adapter.
	 */
	void showCollection() {
		Logger.error("PhoneMyMainUI", "show Collection Called");
		if (adapter != null) {
			List<FavorItem> recentFavor = ControllerManager
					.getDataCacheController().getCollectionList(1);
			Logger.error("PhoneMyMainUI", "showCollection: current collection size="
					+ recentFavor.size());
			int endIndex = Math.min(recentFavor.size(), 20);
			this.collections.clear();
			for (int i = 0; i < endIndex; ++i) {
				this.collections.add(recentFavor.get(i));
			}
			adapter.setCollections(collections);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * “我”的页面小红点广播
	 */
	private BroadcastReceiver kpgReceiver = new KpgMessageReceiver(this);

	/**
	 * Turns on the "me" red-dot flag when the newest message is newer than the last time the user
	 * opened the tab's messages. For example, with a last click at 1000 and a message stamped
	 * 1500, the flag is set and the list redraws. This method only ever sets the flag; it never
	 * clears it.
	 */
	void checkKpgRedDot() {
		if (mActivity != null) {
			QimoService qimoService = mActivity.getQimoService();
			if (null != qimoService && qimoService.getKpgMessageCount() > 0) {
				// Only the first returned message is compared against the stored click time.
				List<KPGItem> kpgMessages = qimoService.getKpgMessages(1);
				if ((kpgMessages != null) && kpgMessages.size() > 0) {
					KPGItem kpgItem = kpgMessages.get(0);
					long lastTime = SharedPreferencesFactory
							.getLastTimeClickTabMeMessage(mActivity);
					// The null check comes before the comparison because receivedTimestamp is a
					// boxed value and unboxing null would throw.
					if (kpgItem.receivedTimestamp != null
							&& kpgItem.receivedTimestamp > lastTime) {
						SharedPreferencesFactory.setMineMessageRedDotFlag(
								mActivity, true);
						adapter.notifyDataSetChanged();
					}
				}

			}
		}
	}

	/**
	 * Actions are added in onCreateView; onResume passes this filter to registerReceiver.
	 */
	private IntentFilter receiverFilter = new IntentFilter();

	/**
	 * 把图片裁剪成圆形
	 */
	private Bitmap toCircleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float radius;
		Rect src;
		if (width > height) {
			radius = height / 2;
			src = new Rect((width - height) / 2, 0, width - (width - height)
					/ 2, height);
		} else {
			radius = width / 2;
			src = new Rect(0, 0, width, width);
		}
		Bitmap output = Bitmap.createBitmap(width > height ? height : width,
				width > height ? height : width, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width > height ? height : width, width > height ? height : width);
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent so that pixels outside the circle stay
		// transparent in the output.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		// SRC_IN keeps source pixels only where the destination is already opaque, so the circle
		// drawn above acts as the mask.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, rect, paint);
		return output;
	}

	/**
	 * 读取原始资源文本
	 */
	private String readRawResource(String resourceName) {
		// ResourcesTool needs the global context before it can resolve resource ids.
		ResourcesTool.init(QYVideoLib.s_globalContext);
		InputStream fin = null;
		try {
			int id = ResourcesTool.getResourceIdForRaw(resourceName);
			fin = QYVideoLib.s_globalContext.getResources().openRawResource(id);
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			String content = new String(buffer);
			if (StringUtils.isEmpty(content)) {
				return "";
			}
			return content;
		} catch (Exception e) {
			Log.e("PhoneMyMainUI", "Couldn't find or open policy file");
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}

	/**
	 * Sends a statistics event chosen by view id and login state. For mymain_login_hint an event
	 * goes out only when the user is logged in; unmatched ids send nothing.
	 */
	private void sendClickStat(int id) {
		switch (id) {
		case 2131430705:
			if (UserInfoController.isLogin(null))
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "头像_登录");
			else
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "头像_未登录");
			break;
		case 2131429840:
			if (UserInfoController.isLogin(null))
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "用户名_登录");
			else
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "用户名_未登录");
			break;
		case R.id.mymain_login_hint:
			if (UserInfoController.isLogin(null))
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "积分");
			break;
		default:
			break;
		}
	}

	/**
	 * 启动账户页面
	 */
	private void startAccountActivity(int actionId, int loginId, boolean snhm) {
		if (mActivity == null) {
			return;
		}
		final Intent intent = new Intent();
		intent.setClass(mActivity, PhoneAccountActivity.class);
		intent.putExtra("actionid", actionId);
		intent.putExtra("loginid", loginId);
		if (loginId != 3) {
			intent.putExtra("snhm", snhm);
		}
		mActivity.startActivityForResult(intent, 1234);
	}

	/**
	 * Picks the space screen from the UGC space type: an empty type or "1" opens the PPQ home with
	 * EXTRA_UID, and any other value opens the V-space with "v_space_uid". Returns early when
	 * there is no activity or the response has no UGC info.
	 */
	void openUserSpace(LoginResponse response) {
		if (mActivity == null || response.mUgcInfo == null) {
			return;
		}
		String role = response.mUgcInfo.spaceType;
		Intent intent;
		if (StringUtils.isEmpty(role) || role.equals("1")) {
			intent = new Intent(mActivity, PPQHomeActivity.class);
			intent.putExtra(PPQHomeActivity.EXTRA_UID, response.getUserId());
		} else {
			intent = new Intent(mActivity, UgcVSpaceActivity.class);
			intent.putExtra("v_space_uid", response.getUserId());
		}
		mActivity.startActivity(intent);
	}

	/**
	 * 处理列表数据
	 *
	 * @param result
	 */
	void applyMenuData(MyMainMenuData result) {
		// menuItems is set to null in onDestroy, so a late call must not clear it.
		if (this.menuItems != null)
			this.menuItems.clear();
		if (result != null) {
			if (result.titles == null || result.modules == null
					|| result.titles.size() == 0) {
				return;
			}
			ArrayList<MyMainMenuItem> moduleTitleList = result.titles;
			ArrayList<MyMainMenuItem> items = new ArrayList<MyMainMenuItem>();
			// Filtering runs first because it removes entries in place from the result.modules
			// lists that the loop below reads.
			filterTaiwanItems(result, moduleTitleList);
			int moduleCount = moduleTitleList.size();
			if (moduleCount > 0) {
				for (int i = 0; i < moduleCount; ++i) {
					// 通过module地址获取到逐个模块
					ArrayList<MyMainMenuItem> modules = result.modules
							.get(moduleTitleList.get(i).key);
					if (modules == null || modules.size() <= 0) {
						continue;
					}
					// 设置sectionflag,标定section的界限
					if (modules.size() == 1) {
						modules.get(0).sectionFlag = 3;
						items.add(modules.get(0));
					} else {
						modules.get(0).sectionFlag = 0;
						modules.get(modules.size() - 1).sectionFlag = 1;
						items.addAll(modules);
					}
				}
				if (items.size() > 0) {
					this.menuItems = items;
					// The adapter receives the item list wrapped as the single element of an
					// Object array.
					this.adapter.setMenuData(new Object[] { this.menuItems });
					this.adapter.notifyDataSetChanged();
					if (versionView != null) {
						versionView.setVisibility(View.VISIBLE);
					}
					// User data is only refreshed after a non-empty menu has been shown, so play
					// records and collections load together with the menu.
					refreshUserData();
				}
			}
		}
	}

	/**
	 * In Taiwan mode, removes every item whose showInTaiwan is false from each title's module
	 * list; outside Taiwan mode the lists are unchanged. source.get(key) returns the same list
	 * object as modules, so removal edits result.modules directly.
	 */
	private void filterTaiwanItems(MyMainMenuData result, ArrayList<MyMainMenuItem> moduleTitleList) {
		HashMap<String, ArrayList<MyMainMenuItem>> source = result.modules;
		for (int i = 0; i < moduleTitleList.size(); i++) {
			// 通过module地址获取到逐个模块
			ArrayList<MyMainMenuItem> modules = source.get(moduleTitleList.get(i).key);
			if (modules != null) {
				// Iterating from the end means a removal only shifts indices that have already
				// been visited, so no item is skipped.
				for (int j = modules.size() - 1; j >= 0; j--) {
					MyMainMenuItem module = modules.get(j);
					if (QYVideoLib.isTaiwanMode()) {
						if (!module.showInTaiwan) {
							source.get(moduleTitleList.get(i).key).remove(module);
						}
					}
				}
			}
		}
	}

	/**
	 * @param forceUpdate     强制更新
	 * @param foreShowContain 手动刷新
	 */
	void loadUserData(boolean forceUpdate, boolean foreShowContain) {
		if (UserInfoController.isLogin(null)) {// 首先判断,已登录才从网络获取数据
			final String userCookie = QYVideoLib.getUserInfo()
					.getLoginResponse().cookie_qencry;
			if (forceUpdate && PlayRecordSync.hasAddedRecords()) {
				PlayRecordHelper.uploadRecords(mActivity, true,
						userCookie, PlayRecordSync.getAddedRecords(mActivity), QYVideoLib
								.getSysLang(), 0, new RecordUploadCallback(this));
			} else if (foreShowContain && PlayRecordSync.hasDeletedRecords()) {
				// When the stored deletion string is "-1_-1", the request is sent with an empty
				// record string and the argument 1; any other string is sent as-is with 0.
				if (PlayRecordSync.getDeletedRecords(mActivity).equals("-1_-1")) {
					PlayRecordHelper.deleteRecords(mActivity,
							true, userCookie, "", 1, QYVideoLib.getSysLang(),
							0, new RecordDeleteCallback(this));
				} else {
					PlayRecordHelper.deleteRecords(mActivity,
							true, userCookie, PlayRecordSync.getDeletedRecords(mActivity), 0,
							QYVideoLib.getSysLang(), 0, new RecordDeleteCallback(this));
				}
			} else {
				if (!PlayRecordSync.isRecordsMerged(mActivity)) {
					PlayRecordHelper.mergeRecords(
							mActivity,
							userCookie,
							QYVideoLib.getSysLang(),
							new RecordAllCallback(this));
				} else {
					// The filter argument is 1 when the short-video filter setting is on and 0
					// otherwise, matching the local filter in showPlayRecord.
					boolean needFilter = PlayRecordHelper.isFilterShortVideo(mActivity);
					PlayRecordHelper.requestRecords(mActivity, userCookie,
							1, needFilter ? 1 : 0, 1,
							20, QYVideoLib.getSysLang(),
							new RecordPageCallback(this));
				}
			}
		}
	}

	@Override
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requires findViews to have run, since it attaches the new adapter to listView. The adapter
	 * is created only once, then the header texts and menu are refreshed.
	 */
	private void initUI(Object... params) {
		Logger.log("PhoneMyMainUI", "initUI");
		if (adapter == null) {
			adapter = new MyMainAdapter(mActivity);
			listView.setAdapter(adapter);
		}
		refreshUserInfo();
		refreshMenu();
	}

	/**
	 * fromType取1 打开我的订阅页面，其余打开我的标签页
	 *
	 * @param fromType
	 */
	private void openUgcPage(int fromType) {
		if (mActivity == null) {
			return;
		}
		// 无网络网络下提示并返回
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
			UIUtils.toastCustomView(mActivity, Toast.LENGTH_SHORT);
			return;
		}
		if (fromType == 1) {
			final Intent intent = new Intent();
			intent.setClass(mActivity, UgcMySubscriptionActivity.class);
			intent.putExtra("SHOW_TYPE", 1);
			mActivity.startActivityForResult(intent, 12);
		} else {
			final Intent intent = new Intent();
			intent.setClass(mActivity, UgcMyTabActivity.class);
			intent.putExtra("FROM_TYPE", fromType);
			mActivity.startActivityForResult(intent, 12);
		}
	}

	/**
	 * 读取并展示头像
	 */
	private void loadAvatar(String url) {
		// 缓存中读取头象
		Bitmap cachedAvatar = QYVideoLib.mImageCacheManager.getBitmap(url);
		if (cachedAvatar != null) {
			this.avatarView.setImageBitmap(toCircleBitmap(cachedAvatar));
		} else {
			this.avatarView.setImageResource(2130838242);
			ImageLoadTask imageLoaderTask = new ImageLoadTask(this.mActivity, null, this.avatarView,
					null, false);
			imageLoaderTask.execute(url, 2130837729);
		}
	}

	@Override
	public void onDataReceived(List<BaseItem> baseInfoList) {
		if (baseInfoList != null) {
			showPlayRecord(baseInfoList);
		}
	}

	/**
	 * 把播放历史传给MyMainAdapter,然后刷新播放历史
	 */
	void showPlayRecord(List<BaseItem> recentPlayed) {
		if (adapter != null && recentPlayed != null) {
			Logger.error("PhoneMyMainUI", "showPlayRecord: current rc size="
					+ recentPlayed.size());
			List<BaseItem> filterWithTaiwanList = new ArrayList<BaseItem>();
			if (PlayRecordHelper.isFilterShortVideo(mActivity)) {
				for (BaseItem baseitem : recentPlayed) {
					if (PlayRecordHelper.isLongVideo(baseitem)) {
						filterWithTaiwanList.add(baseitem);
					}
				}
			} else {
				filterWithTaiwanList.addAll(recentPlayed);
			}
			int endIndex = Math.min(filterWithTaiwanList.size(), 20);
			this.playRecords.clear();
			List<BaseItem> imageNeedToDownload = new ArrayList<BaseItem>();
			for (int i = 0; i < endIndex; ++i) {
				BaseItem item = filterWithTaiwanList.get(i);
				this.playRecords.add(item);
				if (StringUtils.isEmpty(item.imageUrl)) {
					imageNeedToDownload.add(item);
				}
			}
			if (!UserInfoController.isLogin(null)) {
				fetchRecordImages(imageNeedToDownload);
			}
			adapter.setPlayRecords(this.playRecords);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 恢复列表滚动位置
	 */
	private void restoreScrollPosition() {
		if (listView != null) {
			listView.setSelectionFromTop(scrollPosition, scrollOffset);
		}
	}

	/**
	 * 获取播放历史图片
	 */
	private void fetchRecordImages(List<BaseItem> baseInfoList) {
		if (StringUtils.isEmptyList(baseInfoList))
			return;
		IfaceDataTaskFactory.mIfaceRcGetImageTask.todo(mActivity,
				"TAG_RC_GET_IMAGE", new RecordImageCallback(this,
						baseInfoList), PlayRecordSync
						.serializeLocalRecords(baseInfoList));
	}

	/**
	 * 检查是否有登录用户的userId，并记录下来
	 */
	private boolean hasLoggedInUserId() {
		if (QYVideoLib.getUserInfo() != null
				&& QYVideoLib.getUserInfo().getLoginResponse() != null) {
			if (StringUtils.isEmptyStr(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
				userId = "";
				return false;
			} else {
				userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
				return true;
			}
		} else {
			userId = "";
			return false;
		}
	}

	/**
	 * record current scroll position
	 */
	private void saveScrollPosition() {
		if (listView != null) {
			scrollPosition = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			scrollOffset = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
		}
	}

	/**
	 * 滚动到顶部
	 */
	void scrollToTop() {
		if (listView != null) {
			listView.smoothScrollToPosition(0);
		}
	}

	/**
	 * 注册底部tab的回调
	 */
	private void registerMenuCallbacks() {
		NaviUiController controller = ((MainActivity) mActivity).getTabController();
		controller.addTabClickCallback("my", new TabClickCallback(this));
		controller.addTabClickCallback("my", new TabSelectCallback(this));
		controller.addTabReclickCallback("my", new TabReclickCallback(this));
		controller.addTabReclickCallback("my", new TabResumeCallback(this));
	}

	/**
	 * 初始化view
	 */
	private void findViews() {
		Logger.log("PhoneMyMainUI", "findView");
		if (listView == null) {
			this.listView = (ListView) rootView.findViewById(R.id.fragment_mymain_list);
			this.listView.addHeaderView(createHeaderView());
			this.listView.addFooterView(createFooterView());
			this.vipTipView = (TextView) rootView.findViewById(R.id.fragment_mymain_versioninfo);
		}
		bindClickListeners();
	}

	/**
	 * Depends on scanButton being set by createHeaderView and vipTipView by findViews; calling it
	 * earlier would throw on null.
	 */
	private void bindClickListeners() {
		Logger.log("PhoneMyMainUI", "setOnClickListener");
		this.rootView.findViewById(R.id.fragment_mymain_top_image).setOnClickListener(this);
		this.rootView.findViewById(R.id.fragment_mymain_top_plus_sign).setOnClickListener(this);
		this.plusAnchor = (RelativeLayout) this.rootView.findViewById(R.id.main_page_top_bar);
		this.vipTipView.setOnClickListener(this);
		this.scanButton.setOnClickListener(this);
	}

	/**
	 * 创建ListView头部
	 */
	private View createHeaderView() {
		View headerView = LayoutInflater.from(mActivity).inflate(
				R.layout.mymain_listview_header, null);
		this.loginEntry = headerView.findViewById(R.id.packagedLayout);
		this.loginEntry.setOnClickListener(this);
		this.avatarView = (ImageView) headerView.findViewById(R.id.head_image);
		this.vipBadge = (ImageView) headerView.findViewById(R.id.mymain_iv_vip);
		this.nameView = (TextView) headerView.findViewById(R.id.head_name);
		this.loginHintView = (TextView) headerView.findViewById(R.id.mymain_login_hint);
		this.scanButton = headerView.findViewById(R.id.rl_mymain_scan);
		return headerView;
	}

	/**
	 * Acts only in Taiwan mode. When logged out, the entry is clickable with a drawable background
	 * and the Taiwan text color; when logged in, it is not clickable and has a white background.
	 */
	private void updateTaiwanLoginEntry() {
		if (QYVideoLib.isTaiwanMode()) {
			// 台湾模式，已登录时不可点击
			if (!UserInfoController.isLogin(null)) {
				loginEntry.setClickable(true);
				loginEntry.setBackgroundResource(2130837547);
				TextView loginHintTV = (TextView) loginEntry.findViewById(R.id.head_name);
				loginHintTV.setTextColor(mActivity.getResources().getColor(R.color.mymain_taiwan_mode_text_color));
			} else {
				loginEntry.setClickable(false);
				loginEntry.setBackgroundColor(Color.WHITE);
				TextView loginHintTV = (TextView) loginEntry.findViewById(R.id.head_name);
				loginHintTV.setTextColor(mActivity.getResources().getColor(R.color.trans2));
			}
		}
	}

	/**
	 * 创建ListView的脚注部分
	 */
	private View createFooterView() {
		View footerView = LayoutInflater.from(this.mActivity).inflate(
				R.layout.mymain_listview_footer, null);
		this.versionView = (TextView) footerView.findViewById(R.id.fragment_mymain_footer_version);
		this.versionView.setOnClickListener(this);
		String channel = "";
		if (!StringUtils.isEmpty(channel)) {
			this.versionView.setText(this.mActivity.getString(
					R.string.mymain_version, channel));
		} else {
			this.versionView.setText(mActivity.getString(
					R.string.mymain_bulid_version,
					QYVideoLib.getClientVersion(this.mActivity)));
		}
		ImageView qiyiIcon = (ImageView) footerView.findViewById(R.id.version_qiyi_icon);
		if (ControllerManager.getBootImageController() != null
				&& ControllerManager.getBootImageController().hasLogo()
				&& BootImageUtils.isLogoEnabled(mActivity)) {
			qiyiIcon.setVisibility(View.VISIBLE);
			qiyiIcon.setImageBitmap(ControllerManager.getBootImageController().getLogoBitmap());
		}
		return footerView;
	}

	/**
	 * Without a network, only the cached menu is applied. With a network, the cache is applied
	 * first for an immediate list, checkMenuVersion may raise the update flag, and the network
	 * load runs only when the flag is set.
	 */
	void refreshMenu() {
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this.mActivity) == null) {
			onMenuDataError();
		} else {
			applyMenuData(this.loadCachedMenu());
			checkMenuVersion();
			if (QYVideoLib.is_update_my_main) {
				loadMenuFromNet();
			}
		}
	}

	/**
	 * Compares the stored menu version with the client version, ignoring case. A mismatch sets
	 * is_update_my_main, and nothing here clears it.
	 */
	private void checkMenuVersion() {
		String mycached = SharedPreferencesFactory.getMyMenuInfo(mActivity, "");
		String versionInfo = SharedPreferencesFactory.getMyMenuVersionInfo(mActivity, "");
		if (versionInfo.compareToIgnoreCase(QYVideoLib.getClientVersion(mActivity)) != 0) {
			Logger.error("PhoneMyMainUI", "version info change reload menu data=" + mycached);
			QYVideoLib.is_update_my_main = true;
		}
	}

	/**
	 * 加载小面板缓存数据
	 */
	private MyMainMenuData loadCachedMenu() {
		String mycached = SharedPreferencesFactory.getMyMenuInfo(mActivity, "");
		Logger.error("PhoneMyMainUI", "get cache: " + mycached);
		if (StringUtils.isEmpty(mycached)) {
			QYVideoLib.is_update_my_main = true;
			mycached = readRawResource("mymain");
			Logger.error("PhoneMyMainUI", "get default cache: " + mycached);
		}
		return MyMainMenuParser.parse(mycached);
	}

	/**
	 * 加载小面板数据
	 */
	void loadMenuFromNet() {
		Logger.error("PhoneMyMainUI", "load menu data from net");
		String myMainUrl = MyMainMenuParser.getRequestUrl();
		Request request = new MenuDataRequest(this, mActivity, myMainUrl,
				new MyMainMenuParser(), MyMainMenuData.class);
		HttpManager.getInstance().httpGet(request);
	}

	/**
	 * 无网络时用缓存更新小面板数据
	 */
	void onMenuDataError() {
		Logger.error("PhoneMyMainUI", "onDataError");
		this.applyMenuData(loadCachedMenu());
	}

	/**
	 * 刷新用户数据
	 */
	private void refreshUserData() {
		// NOTICE 优先显示，先拿播放历史show出
		showPlayRecord(PlayRecordSync.getLocalRecords());
		showCollection();
		if (UserInfoController.isLogin(null)) {
			loadUserData(true, true); // 强制更新播放历史
			if (CollectController.isLoadByPage(mActivity)) {
				CollectController.getInstance().requestCollections(0,
						20, 0, "1,2,7", new CollectionPageCallback(this));
			} else {
				// get all
				CollectController.getInstance().loadAll(new CollectionAllCallback(this));
			}
		}
	}

	/**
	 * 设置浮层：列表设置模式下且未显示过设置向导时，延时显示浮层提示
	 */
	private void showSettingNavi() {
		if (SettingModeUtils.isSettingModeList(mActivity)
				&& !SharedPreferencesFactory.ifShowSettingNavi(mActivity, false))
			new Handler().postDelayed(new SettingNaviRunnable(this), 200);
	}

	/**
	 * Creates a focusable popup sized to wrap its content (-2). The background drawable is what
	 * lets older platform versions dismiss the popup on outside touches. The upload row is hidden
	 * when capture upload is disabled, and the search row always gets a listener.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(QYVideoLib.s_globalContext).inflate(R.layout.mymain_plus_menu, null);

		popupWindow = new PopupWindow(view, -2, -2, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// video upload
		View upload = view.findViewById(R.id.llyt_plus_video_upload);
		if (QYVideoLib.hideCaptureUpload()) {
			upload.setVisibility(View.GONE);
		} else {
			upload.setOnClickListener(new UploadClickListener(this));
		}

		view.findViewById(R.id.llyt_search_video).setOnClickListener(
				new SearchVideoClickListener(this));
	}

	/**
	 * open mobile phone cloud video activity
	 */
	private void openCloudActivity() {
		if (mActivity == null) {
			return;
		}
		final Intent intent = new Intent();
		intent.setClass(mActivity, CloudActivity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * open myown video activity
	 */
	private void openUgcVideo() {
		if (mActivity == null) {
			return;
		}
		final Intent intent = new Intent();
		intent.setClass(mActivity, UgcVideoFragmentActivity.class);
		intent.putExtra("FROM_TYPE", 0);
		mActivity.startActivityForResult(intent, 11);
	}

	/**
	 * Shows a toast and stops when offline. A logged-out user gets a pingback and the account
	 * screen with loginid 0. A logged-in user gets a loading bar and a UGC user-info request built
	 * without the common parameters.
	 */
	private void onLoginEntryClick() {
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
			UIUtils.toastCustomView(mActivity, Toast.LENGTH_SHORT);
			return;
		}
		if (!UserInfoController.isLogin(null)) {
			ControllerManager.sPingbackController.sendMbdPingback(mActivity,
					"WD_login", "", "", "WD", new String[]{});
			final Intent intent = new Intent(mActivity, PhoneAccountActivity.class);
			intent.putExtra("loginid", 0);
			mActivity.startActivity(intent);
		} else {
			ControllerManager.sPingbackController.sendMbdPingback(mActivity,
					"WD_myspace", "", "", "WD", new String[]{});
			final LoginResponse respon = QYVideoLib.getUserInfo().getLoginResponse();
			mActivity.showLoginLoadingBar(mActivity.getString(R.string.login_dialog_contents));
			UgcUserInfoTask ugcInfoTask = new UgcUserInfoTask();
			Request request = new UgcInfoRequest(this, mActivity, ugcInfoTask.getRequestUrl(respon.cookie_qencry),
					ugcInfoTask, UgcUserInfo.class, respon);
			request.disableAppendCommonParams();
			HttpManager.getInstance().httpGet(request);
		}
	}

	/**
	 * The VIP prompt is visible only when the user is VIP-qualified and not logged in; every other
	 * case hides it.
	 */
	private void updateVipTips() {
		Logger.error("PhoneMyMainUI", "showVipPresentTips");
		if (QYVideoLib.getUserInfo().isVipQualified) {
			Logger.error("PhoneMyMainUI", "showVip");
			if (UserInfoController.isLogin(null)) {
				vipTipView.setVisibility(View.GONE);
			} else {
				vipTipView.setVisibility(View.VISIBLE);
				vipTipView.setText(QYVideoLib.getUserInfo().VipPrompt);
			}
		} else {
			Logger.error("PhoneMyMainUI", "hidevip");
			vipTipView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setEditable(boolean enable) {
		Logger.error("PhoneCollectUI", "merge success");
		if (enable) {
			showCollection();
		}
	}

	/**
	 * When logged in, the name falls back to the user account; if both are empty, the name keeps
	 * its previous text. The badge shows for any of the three VIP kinds. When logged out, the
	 * default avatar, login prompt and hint text are restored.
	 */
	public void refreshUserInfo() {
		if (UserInfoController.isLogin(null)) {
			if (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().icon)) {// 显示头像
				loadAvatar(QYVideoLib.getUserInfo().getLoginResponse().icon);
			} else {
				this.avatarView.setImageResource(2130838242);// 设置默认头像
			}
			// 显示用户名
			if (QYVideoLib.getUserInfo().getLoginResponse() != null && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname)) {
				nameView.setText(QYVideoLib.getUserInfo().getLoginResponse().uname);
			} else if (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount()) && !QYVideoLib.getUserInfo().getUserAccount().equals("")) {
				nameView.setText(QYVideoLib.getUserInfo().getUserAccount());
			}
			// UI显示VIP身份
			if (UserInfoController.isVip(null) || UserInfoController.isSilverVip(null)
					|| UserInfoController.isPtVip(null)) {
				vipBadge.setVisibility(View.VISIBLE);
			} else {
				vipBadge.setVisibility(View.GONE);
			}
			loginHintView.setVisibility(View.GONE);
		} else {
			loginHintView.setVisibility(View.VISIBLE);
			loginHintView.setText(R.string.mymain_login_hint);
			avatarView.setImageResource(2130838242);
			nameView.setText(R.string.pls_login_plus_link_background);
			vipBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void setDraggable(boolean enable) { // nothing
	}

	// 本地登出
	public void logout2() {
		Toast.makeText(mActivity, R.string.mymian_ckp_success, Toast.LENGTH_SHORT).show();
		// 重置回调为空
		IfaceDataTaskFactory.mIfaceHandleQianNew.resetCallback();
		IfaceDataTaskFactory.mIfaceGetMyFeedInfo.resetCallback();
		LogoutUtil.getInstance().logout(mActivity, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("PhoneMyMainUI", "onActivityResult");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case 2131428719:
				loadMenuFromNet();
				break;
			case R.id.fragment_mymain_footer_version:
				if (Logger.isDebug()) {
					debugClickCount++;
					if (debugClickCount >= 7) {
						Intent intent = new Intent(this.mActivity,
								DebugLaunchTimesActivity.class);
						mActivity.startActivity(intent);
					}
				}
				break;
			case R.id.fragment_mymain_top_image:
				// 搜索
				Intent intent = new Intent();
				intent.putExtra("INTENT_KEY_DEFAULT_WORD", SharedPreferencesFactory.getSearchDefaultWord(mActivity, ""));
				intent.putExtra("rseat", "top_navigation_search");
				intent.putExtra("rpage", "WD");
				intent.setClass(mActivity, PhoneSearchActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.rl_mymain_scan:
				// 扫码
				mActivity.checkPermission(Manifest.permission.CAMERA, 1, new CameraPermissionCallback(this));
				//小黄条统计代码
				ControllerManager.sPingbackController.sendMbdPingback(mActivity,
						"WD_saoyisao", "", "", "WD", new String[]{});
				break;
			case R.id.fragment_mymain_top_plus_sign:
				// 加号+
				PageType.deliverClick(mActivity, "20", "WD", null, "top_navigation_plus");
				// Measures the content first so its width is known before showing. The x offset
				// aligns the popup's right edge with the anchor's right edge: with an anchor 720
				// wide and a popup 300 wide, the offset is 420.
				popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				popupWindow.showAsDropDown(plusAnchor, plusAnchor.getWidth() - popupWindow.getContentView().getMeasuredWidth(), 0);
				break;
			case R.id.packagedLayout:
				// 登陆
				onLoginEntryClick();
				//小黄条统计代码
				sendClickStat(id);
				break;
			case R.id.mymain_tv_video:
				// On Jelly Bean or later the cloud screen opens whatever the login state. Before
				// that, a logged-in user gets the UGC video page and anyone else gets the account
				// screen.
				if (PpqUtils.isJellyBeanOrLater()) {
					openCloudActivity();
				} else if (UserInfoController.isLogin(null)) {
					openUgcVideo();
				} else {
					startAccountActivity(1, 0, true);
				}
				//小黄条统计代码
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "视频");
				break;
			case R.id.mymain_tv_attention:
				// 订阅
				openUgcPage(1);
				//小黄条统计代码
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "订阅");
				break;
			case R.id.mymain_tv_star:
				// 粉丝
				openUgcPage(2);
				//小黄条统计代码
				BaiduStatisticsController.onEvent(mActivity, "m_MyMain", "粉丝");
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		Logger.error("PhoneMyMainUI", "onCreateView");
		// fragment内存释放后，需要重新加载布局
		if (this.rootView == null) {
			this.rootView = UIUtils.inflateView(this.mActivity,
					R.layout.fragment_mymain_layout, null);
			initPopupWindow(); // phone only
			// 绑定底部tab回调
			registerMenuCallbacks();
		}
		// 初始化QIMO广播的过滤条件
		receiverFilter.addAction("org.velreren.video.KPG");
		receiverFilter.addAction("intent_qimoservice_connected");
		LogoutUtil.getInstance().addLogoutCallback("PhoneMyMainUI", new MyMainLogoutCallback(this));
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterCollectionObserver();
		menuItems = null;
		CollectController.getInstance().setListener(null);
		if (this.adapter != null)
			adapter.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		PlayRecordSync.removeListener(this);
		LogoutUtil.getInstance().removeLogoutCallback("PhoneMyMainUI");
		adapter.onDestroyView();
		QYVideoLib.getUserInfo().deleteObserver(userObserver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.log("PhoneMyMainUI", "onHiddenChanged # hidden=" + hidden);
		if (!hidden) {
			refreshMenu();
			if (this.adapter != null)
				this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.log("PhoneMyMainUI", "onPause");
		visibleToUser = false;
		saveScrollPosition();
		if (mActivity != null) {
			mActivity.unregisterReceiver(kpgReceiver);
		}
		if (this.adapter != null) {
			adapter.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//统计代码
		ControllerManager.sPingbackController.sendPagePingback(getActivity(), "WD", new String[]{});
		Logger.log("PhoneMyMainUI", "onResume");
		visibleToUser = true;
		updateVipTips();
		hasLoggedInUserId();
		refreshUserInfo();
		refreshMenu();
		updateTaiwanLoginEntry();
		if (adapter != null) {
			adapter.onResume();
			adapter.notifyDataSetChanged();
		}
		// 浮层
		showSettingNavi();
		// 返回listview原位置
		restoreScrollPosition();
		DownloadDeliverHelper.deliverDownloadEntranceEventForShow(mActivity, 16, 26);
		// 注册QIMO的广播
		mActivity.registerReceiver(kpgReceiver, receiverFilter);
		// 监听onResume时是否有未读信息，有的话显示小红点
		checkKpgRedDot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Logger.log("PhoneMyMainUI", "onCreate");
		setBaiduDeliverLabel(mActivity.getString(R.string.m_mem_center));
		hasLoggedInUserId();
		registerCollectionObserver();
		findViews();
		initUI();
		// 注册订阅/收藏观察者CALLBACK
		CollectController.getInstance().setListener(this);
		PlayRecordSync.addListener(this);
		if (SharedPreferencesFactory.getMineMessageRedDotFlag(mActivity, false)) {
			RedDotPingback.hideRedDot(QYVideoLib.s_globalContext);
		} else {
			RedDotPingback.cancelNotification(QYVideoLib.s_globalContext);
		}
		if (RedDotPingback.pending) {
			RedDotPingback.deliverPending(QYVideoLib.s_globalContext);
		}
		QYVideoLib.getUserInfo().addObserver(userObserver);
	}

	/**
	 * Built when the page is constructed, so it exists before onViewCreated adds it and
	 * onDestroyView removes it.
	 */
	private Observer userObserver = new UserInfoObserver(this);

	private void registerCollectionObserver() {
		CollectionNotifier.getInstance().register(this);
	}
}
