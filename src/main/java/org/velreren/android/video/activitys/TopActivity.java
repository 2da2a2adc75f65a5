/*
 * Shows ranked lists for a chosen category under three sort tabs, each tab backed by its own
 * ListView inside a horizontal pager. onCreate builds the header, tabs and lists, then requests
 * the category list. handleCategoryList turns that list into the category picker grid, picks a
 * starting category and calls requestSortData. bindViewObjects takes a ViewObject result and
 * installs a card adapter on whichever list is current. onSortChanged keeps currentListView,
 * currentSortId and the tab highlight in step, and the network tip view doubles as a retry button.
 */
package org.velreren.android.video.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.base.BaseActivity;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;
import hessian._C;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.corejar.model.CategoryItem;
import org.velreren.android.corejar.model.CategoryNode;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.video.animation.OnPageSwitchListener;
import org.velreren.android.video.animation.QiYiMainPagerView;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.android.video.controllerlayer.utils.ViewObjectUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class TopActivity extends BaseActivity implements View.OnClickListener, OnPageSwitchListener {
	/**
	 * Static, so the header image is decoded only by the first instance in the process; later
	 * instances reuse the height.
	 */
	private static int bitmapHeight = 0;
	private View listContainer = null;

	protected ListView defaultListView;
	protected ListView secondListView;
	protected ListView thirdListView;
	/**
	 * The list that bindViewObjects fills; onSortChanged moves it among the three pager lists.
	 */
	protected ListView currentListView = null;
	protected QiYiMainPagerView mainPagerView = null;
	protected CardListAdapter cardAdapter;

	ImageView toggleArrow = null;
	private TextView backButton = null;
	private TextView headerText = null;
	private ImageView menuButton = null;

	TextView categoryTitle = null;
	/**
	 * Grid entries rebuilt by handleCategoryList; showList uses its size to decide between showing
	 * the grid and requesting categories again.
	 */
	List<_C> categoryItems = new ArrayList<_C>();
	GridView categoryGrid = null;
	CategoryGridAdapter categoryAdapter = new CategoryGridAdapter(this);
	CategoryNode currentCategory = null;

	/**
	 * Receives message 0 from handleCategoryList once categories have been parsed.
	 */
	private Handler handler = new TopHandler(this);

	/** 数据 */
	private ViewObject viewObject = null;

	/** apn变化提示 */
	View networkTipView;
	/** apn变化提示内容 */
	private TextView networkTipText;

	private ArrayList<TextView> tabTexts = null;
	private ArrayList<ImageView> tabIndicators = null;
	LinearLayout tabContainer = null;

	/**
	 * currentSortId is the 1-based sort id sent with requests, while currentSortIndex is the
	 * 0-based tab index; setCurrentSortId keeps them exactly one apart.
	 */
	int currentSortId = 1;
	private int currentSortIndex = 1;

	private CardListenerCommon cardViewConfig = new CardListenerCommon();

	/** 标记分类列表中是否有id为7的分类 */
	private boolean hasTopListCategory = false;

	/**
	 * Static and only overwritten by a non-empty title extra, so an earlier instance's title stays
	 * otherwise; it prefixes every statistics page name.
	 */
	static String pageTitle = "";
	boolean hasCategoryData = true;// 是否 请求到数据
	/**
	 * Category name captured when a statistics page starts, so onPause ends the same page name
	 * even if currentCategory has changed since.
	 */
	String statTitle = null;
	boolean pageStarted = false;
	Context activityContext;

	int intentSource = 1;
	boolean isFromRedDot = false;
	/**
	 * Set in onCreate and cleared only after super.onDestroy.
	 */
	public static TopActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.top_new_activity);
		activityContext = this;
		instance = this;

		// 标识发百度统计是否完成
		isSendBaiduPathDelivery = false;
		// 标识发百度统计是否完成--discovery
		DiscoveryReddotBaiduStat.getInstance().setSendBaiduStatForDiscovery(false);

		if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
			pageTitle = getIntent().getStringExtra("title");
		}
		if (getIntent() != null) {
			intentSource = getIntent().getIntExtra("INTENT_SOURCE", 1);
			isFromRedDot = getIntent().getBooleanExtra("INTENT_IS_REDDOT", false);
		}

		// Only the height is needed, so the bitmap is recycled straight after it is measured.
		if (bitmapHeight == 0) {
			Bitmap bstop = UIUtils.resource2Bitmap(this, R.drawable.list_head_bg);
			bitmapHeight = bstop.getHeight();
			bstop.recycle();
		}
		// initViews must run first because initTabs fills tabContainer and initListViews fills
		// mainPagerView, both looked up there.
		initViews();

		if (!StringUtils.isEmpty(pageTitle)) {
			((TextView) findViewById(R.id.title)).setText(pageTitle);
		}

		initTabs();
		initListViews();

		requestCategoryList(false);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 请求分类列表
	 * @param isRequestForNetworkChange 传给回调的标记
	 */
	private void requestCategoryList(boolean isRequestForNetworkChange) {

		// When offline, hasCategoryData becomes false, so a tap on the tip asks for categories
		// again rather than sort data.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) == null) {
			// 当前网络不可用
			hasCategoryData = false;
			if (networkTipView != null) {
				// 显示提示
				showNetworkTip();
			}
			dismissLoading();
			if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) == null) {
				UIUtils.toastCustomView(this, 0);
			}
			return;
		}

		showLoading();
		// 隐藏提示
		hideNetworkTip();

		Hashtable authentication = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone);
		IfaceDataTaskFactory.mIfaceGetCategoryList.setRequestHeader(authentication);
		IfaceDataTaskFactory.mIfaceGetCategoryList.todo(this, ApiHost.getCategoryListModule(),
				new CategoryListCallback(this, isRequestForNetworkChange));
	}

	/** 判断当前模块是否可以开始请求 */
	private boolean canRequest(String moudle) {
		String request_module = "TopActivity";
		// An empty module name falls back to this activity's name; the shared sync request manager
		// makes the decision.
		if (StringUtils.isEmpty(moudle)) {
			moudle = request_module;
		}
		return QYVideoLib.mSyncRequestManager.isCanRequest(moudle);
	}

	private void updateTabs(int selectedIndex) {
		// Relies on tabTexts and tabIndicators having the same length, which initTabs guarantees;
		// only the indicator at selectedIndex stays visible.
		for (int i = 0; i < tabTexts.size(); i++) {
			tabTexts.get(i).setTextColor(0xFF535353);
			tabIndicators.get(i).setVisibility(selectedIndex == i ? View.VISIBLE : View.GONE);
		}
	}

	// 根据索引设置排序id list的下表是从0开始的 网络排序id 是 1，2，3 需要+1
	private int setCurrentSortId(int index) {
		// Example: tab index 2 gives sort id 3 and index 2.
		currentSortId = index + 1;
		currentSortIndex = index;

		return currentSortId;
	}

	private boolean initViews() {
		// The tip view is also clickable, which routes it to onClick under R.id.nettip.
		networkTipView = findViewById(R.id.nettip);
		networkTipText = (TextView) networkTipView.findViewById(R.id.text_empty);
		findViewById(R.id.nettip).setOnClickListener(this);
		mainPagerView = (QiYiMainPagerView) findViewById(R.id.qymainpager);
		mainPagerView.setOnPageSwitchListener(this);

		tabContainer = (LinearLayout) findViewById(R.id.downloaded_history_list_title_container);
		toggleArrow = (ImageView) findViewById(R.id.title_toggle_btn);// 分类下的图标

		//画面的返回图标
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		//右上角的按钮
		menuButton = (ImageView) findViewById(R.id.downloaded_parentmenu);
		menuButton.setOnClickListener(new MenuClickListener(this));
		//展示的标题
		categoryTitle = (TextView) findViewById(R.id.category_title);
		// 设置为隐藏
		categoryTitle.setVisibility(View.GONE);
		toggleArrow.setVisibility(View.GONE);

		tabContainer.setVisibility(View.GONE);
		//添加点击监听器
		View.OnClickListener onClickListener = new CategoryToggleClickListener(this);
		toggleArrow.setOnClickListener(onClickListener);
		categoryTitle.setOnClickListener(onClickListener);

		categoryGrid = (GridView) findViewById(R.id.epgs);
		categoryGrid.setAdapter(categoryAdapter);
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));

		// Matches the arrow to the grid's visibility from the layout: the open arrow when the grid
		// is hidden, the close arrow when it is shown.
		if (categoryGrid.getVisibility() == View.GONE) {
			toggleArrow.setBackgroundResource(R.drawable.qy_common_title_arrow_open);
		} else {
			toggleArrow.setBackgroundResource(R.drawable.qy_common_title_arrow_close);
		}
		//分类的listview
		listContainer = findViewById(R.id.category_list_holder);
		return false;
	}

	final void showList() {
		categoryGrid.setVisibility(View.VISIBLE);
		listContainer.setVisibility(View.VISIBLE);
		toggleArrow.setBackgroundResource(R.drawable.qy_common_title_arrow_close);
		// With categories loaded, only the grid and its selection are refreshed; otherwise the
		// list is requested again with the flag set to true.
		if (categoryItems.size() > 0) {
			categoryAdapter.notifyDataSetChanged();
			categoryAdapter.setSelectedCategory(currentCategory);
		} else {
			requestCategoryList(true);
		}
	}

	final void hideList() {
		categoryGrid.setVisibility(View.GONE);
		listContainer.setVisibility(View.GONE);
		toggleArrow.setBackgroundResource(R.drawable.qy_common_title_arrow_open);
	}

	// 初始化tab标题
	private void initTabs() {
		String[] tabNames = new String[] {
				getResources().getString(R.string.top_tab1), getResources().getString(R.string.top_tab2),
				getResources().getString(R.string.top_tab3) };

		tabTexts = new ArrayList<TextView>();
		tabIndicators = new ArrayList<ImageView>();

		// The screen is split into three equal tabs; for example, 1080 px gives 360 px each.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int singleTabWidth = screenWidth / 3;

		for (int i = 0; i < tabNames.length; i++) {
			int tabHeight = (int) getResources().getDimension(R.dimen.top_list_tab_height);
			int tabPadding = (int) getResources().getDimension(R.dimen.downloaded_history_list_title_padding);

			TextView tabText = new TextView(this);
			// The text tag is the 1-based tab number, matching sort ids, while the indicator tag
			// set below is 0-based.
			tabText.setTag(i + 1);
			tabText.setGravity(Gravity.CENTER);
			tabText.setText(tabNames[i]);
			tabText.setTextColor(0x535353);
			// The padding dimension is also the text size, and it sizes the separator: 1 px wide
			// and twice the padding tall, with half-padding margins (padding 20 gives 40 px tall
			// with 10 px margins).
			tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabPadding);
			tabTexts.add(tabText);

			LinearLayout tabLayout = new LinearLayout(this);
			tabLayout.setOrientation(LinearLayout.VERTICAL);

			ImageView tabIndicator = new ImageView(this);
			TextView seperator = new TextView(this);
			seperator.setBackgroundColor(0xE7E7E7E7);

			tabIndicator.setTag(i);
			tabIndicator.setBackgroundColor(0xFF6FA703);
			tabIndicators.add(tabIndicator);

			LinearLayout.LayoutParams tabTextParams = new LinearLayout.LayoutParams(singleTabWidth, tabHeight);
			LinearLayout.LayoutParams tabIndicatorParams = new LinearLayout.LayoutParams(singleTabWidth,
					(int) getResources().getDimension(R.dimen.listview_position_bar_height));
			LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(1, tabPadding * 2);
			separatorParams.setMargins(0, tabPadding / 2, 0, tabPadding / 2);

			tabLayout.addView(tabText, tabTextParams);
			tabLayout.addView(tabIndicator, tabIndicatorParams);

			// Each tab adds a column and then a separator, so a separator also follows the last
			// tab.
			tabContainer.addView(tabLayout);
			tabContainer.addView(seperator, separatorParams);

			tabText.setTextColor(0xFF535353);
			// The first tab starts highlighted, matching the initial sort id of 1.
			tabIndicator.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

			tabText.setOnClickListener(new TabClickListener(this, tabText));
		}
	}

	// 初始化排序对应的listview
	private void initListViews() {
		// All three lists get identical styling: no dividers, a transparent cache hint, the
		// selector drawn on top and no fading edge.
		defaultListView = new ListView(this);
		defaultListView.setCacheColorHint(0);
		defaultListView.setDivider(null);
		defaultListView.setDividerHeight(0);

		defaultListView.setDrawSelectorOnTop(true);
		defaultListView.setSelector(R.drawable.full_jsonobjecttransparent);
		defaultListView.setFadingEdgeLength(0);

		secondListView = new ListView(this);
		secondListView.setCacheColorHint(0);
		secondListView.setDivider(null);
		secondListView.setDividerHeight(0);
		secondListView.setDrawSelectorOnTop(true);
		secondListView.setSelector(R.drawable.full_jsonobjecttransparent);
		secondListView.setFadingEdgeLength(0);

		thirdListView = new ListView(this);
		thirdListView.setCacheColorHint(0);
		thirdListView.setDivider(null);
		thirdListView.setDividerHeight(0);
		thirdListView.setDrawSelectorOnTop(true);
		thirdListView.setSelector(R.drawable.full_jsonobjecttransparent);
		thirdListView.setFadingEdgeLength(0);

		// The add order defines pager pages 0, 1 and 2 as used by onSortChanged.
		android.widget.LinearLayout.LayoutParams layoutParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainPagerView.addView(defaultListView, layoutParm);
		mainPagerView.addView(secondListView, layoutParm);
		mainPagerView.addView(thirdListView, layoutParm);

		// The first page is current until onSortChanged reports a switch.
		currentListView = defaultListView;
	}

	private void refreshList() {

		hideNetworkTip();
		networkTipView.invalidate();
		// Refetches with the current sort and category without changing either.
		requestSortData(currentSortId, currentCategory);

	}

	/** 显示网络提示内容 */
	final void showNetworkTip() {
		networkTipView.setVisibility(View.VISIBLE);

		// 根据当前apn变化情况给出提示
		if (NetWorkTypeUtils.getNetWorkApnType(this) == null) {
			networkTipText.setText(getString(R.string.phone_player_network_exception_2));
		} else {
			networkTipText.setText(getString(R.string.tap_to_refresh));
		}
	}

	/** 隐藏网络提示内容 */
	private void hideNetworkTip() {
		networkTipView.setVisibility(View.GONE);
	}

	public void showLoading() {
		// Failures to show the bar are swallowed and printed only in debug builds.
		try {
			showLoadingBar(getString(R.string.loading_data));
		} catch (Exception e) {
			if (Logger.isDebug())
				e.printStackTrace();
		}
	}

	/** 当tab被切换 */
	@Override
	public void onSortChanged(int tabIndex) {
		// An index outside 0 to 2 leaves the current list unchanged but still updates the sort id;
		// for example, index 1 selects secondListView and sort id 2.
		if (tabIndex == 0) {
			currentListView = defaultListView;
		} else if (tabIndex == 1) {
			currentListView = secondListView;
		} else if (tabIndex == 2) {
			currentListView = thirdListView;
		}

		currentSortId = setCurrentSortId(tabIndex);
		updateTabs(currentSortIndex);
		// 判断当前的tab是否有数据，若是没有数据就重新请求数据
		if (currentListView != null && currentListView.getAdapter() != null
				&& currentListView.getAdapter().getCount() > 0) {
			if (networkTipView.getVisibility() == View.VISIBLE) {
				hideNetworkTip();
			}
		} else if (currentCategory != null) {
			requestSortData(currentSortId, currentCategory);
		}
		Logger.log("kkk", "currentSortID_fling = " + currentSortId + "|" + currentSortIndex);
	}

	// 请求数据
	public void requestSortData(int currentSortID, CategoryNode categoryNode) {

		// Loading is shown and the tip hidden before the network check; the offline branch
		// reverses both.
		showLoading();
		// 隐藏提示
		hideNetworkTip();

		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) == null) {
			// 当前网络不可用
			if (networkTipView != null) {
				// 显示提示
				showNetworkTip();
			}
			dismissLoading();
			UIUtils.toastCustomView(this, 0);
			return;
		}
		// 当前网络可用
		String request_module = "TopActivity";

		// When the sync manager refuses the request, it is only logged.
		if (!canRequest(request_module)) {
			Logger.log(request_module, "getSortData");
		} else {
			Hashtable authentication = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone);
			IfaceDataTaskFactory.mIfaceGetAlbumsForTop.setRequestHeader(authentication);
			IfaceDataTaskFactory.mIfaceGetAlbumsForTop.todo(this, request_module, new TopAlbumsCallback(this),
					categoryNode.mCategoryId, currentSortID);
		}
	}

	/** 处理请求分类列表。 */
	protected void handleCategoryList(List<CategoryItem> channelCategories) {
		if (channelCategories == null) {
			Log.v("", "getCategorys categoryList == null");
			return;
		}
		// Cleared so that a repeated load does not duplicate grid entries.
		categoryItems.clear();
		List<CategoryNode> leafList = new ArrayList<CategoryNode>();// 叶子类型
		for (int i = 0; i < channelCategories.size(); i++) {
			CategoryItem item = channelCategories.get(i);

			if (item != null && !StringUtils.isEmptyArray(item.categoryExts)) {
				for (int j = 0; j < item.categoryExts.size(); j++) {
					CategoryExt ce = item.categoryExts.get(j);
					if (ce != null && !StringUtils.isEmpty(ce.catName)) {
						Logger.log("xiaoming", "ce.catName--11--->" + ce.catName);
						Logger.log("xiaoming", "ce.hasToplist--11--->" + ce.hasToplist);
						// Only extensions flagged hasToplist and with an id other than 102 are
						// kept; id 7 marks that the top-list category exists.
						if (ce._id != 102 && ce.hasToplist) {
							leafList.add(ce);

							//获取默认显示的类型
							if (ce._id == 7) {
								hasTopListCategory = true;
							}

							Logger.log("xiaoming", "ce.catName--22--->" + ce.catName);
							// The grid entry carries the id as a string and the category name.
							_C node = new _C();
							node._id = String.valueOf(ce._id);
							node._n = ce.catName;
							categoryItems.add(node);
						}
					}
				}
			}
		}
		CategoryNode currentCate = null;
		// The first kept extension is the fallback default. Example: kept ids 5, 7 and 9 select id
		// 7 from ServiceManager, while kept ids 5 and 9 select 5.
		if (leafList.size() > 0) {
			currentCate = leafList.get(0);
			leafList.clear();
		}

		if (categoryItems != null && categoryItems.size() > 0) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.sendToTarget();

			if (!hasTopListCategory) {
				currentCategory = currentCate;
				// The fallback category is requested only if its name is non-empty.
				if (currentCategory != null && !StringUtils.isEmpty(currentCategory.mCategoryName)) {
					categoryTitle.setText(currentCategory.mCategoryName);
					requestSortData(currentSortId, currentCategory);
				}
			} else {
				currentCategory = ServiceManager.getInstance().getCategory(7);
				categoryTitle.setText(currentCategory.mCategoryName);
				requestSortData(currentSortId, currentCategory);
			}
			categoryAdapter.notifyDataSetChanged();
		} else {
			// An empty filtered result counts as no data, so the tip offers a category retry.
			hasCategoryData = false;
			if (networkTipView != null) {
				// 显示提示
				showNetworkTip();
			}
			dismissLoading();
		}


	}

	public void showTipsJoinAction3(AtNotice actionNotice) {
		Logger.log("tips", "TopActivity:showTipsJoinAction: start");
		// A non-null notice replaces the shared static one; onResume passes null to reuse the
		// stored notice, and the tip runs only for notices whose pages include "3".
		if (actionNotice != null) {
			QYVideoLib.ationNotice = actionNotice;
		}
		if (QYVideoLib.ationNotice != null && QYVideoLib.ationNotice.getPages().contains("3")) {
			findViewById(R.id.show_view).post(new ShowTipsRunnable(this));
		}
	}

	/** 绑定界面对象 */
	public boolean bindViewObjects(Object... attachedObjects) {
		// The first bind after a category is known starts the statistics page, and pageStarted
		// prevents a second start.
		if (currentCategory != null && pageStarted == false) {
			// 百度统计请求开始
			BaiduStatisticsController.onPageStart(this, pageTitle + "-" + currentCategory.mCategoryName);
			pageStarted = true;
			statTitle = currentCategory.mCategoryName;
		}

		// Only the first attached object is considered, and only if it passes isValidData.
		if (!StringUtils.isEmptyArray(attachedObjects) && ViewObjectUtils.isValidData(attachedObjects[0])) {
			viewObject = (ViewObject) attachedObjects[0];
		} else {
			viewObject = null;
		}
		// Empty data shows the tip unless the current list already has rows from an earlier bind.
		if (ViewObjectUtils.isEmptyData(viewObject)) {
			if (networkTipView != null) {
				showNetworkTip();
			}
			if (currentListView != null && currentListView.getAdapter() != null
					&& currentListView.getAdapter().getCount() > 0) {
				hideNetworkTip();
			}
		} else {
			if (networkTipView != null) {
				hideNetworkTip();
			}
			if (currentListView != null) {
				// Each bind builds a new adapter and reinstalls the scroll, click and long-click
				// listeners on the current list only.
				cardAdapter = new CardListAdapter(cardViewConfig);
				cardAdapter.setViewObject(viewObject);
				currentListView.setAdapter(cardAdapter);
				currentListView.setVisibility(View.VISIBLE);
				currentListView.setOnScrollListener(new TopListScrollListener(this));
				currentListView.setOnItemClickListener(new TopListItemClickListener(this));
				currentListView.setOnItemLongClickListener(new TopListItemLongClickListener(this));
			}
		}

		return false;
	}

	protected Object[] buildParams(int categoryId, String categoryName) {
		// Slot 0 holds the id, and slot 1 holds the name only when it is non-empty; slots 2 and 3
		// stay null, so buildDefaultParams leaves slot 1 null.
		Object[] params = new Object[4];
		params[0] = categoryId;
		if (!StringUtils.isEmpty(categoryName)) {
			params[1] = categoryName;
		}
		return params;
	}
	protected Object[] buildDefaultParams(int categoryId) {
		return buildParams(categoryId, "");
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back :
				finish();
				break;
			case R.id.nettip :
				// With an APN, a missing category list is requested again; otherwise the current
				// page is refetched.
				if (NetWorkTypeUtils.getNetWorkApnType(this) != null) {
					if (!hasCategoryData) {
						hideNetworkTip();
						networkTipView.invalidate();
						requestCategoryList(false);
					} else {
						refreshList();
					}
				}
			default :
				break;
		}
	}

	public void dismissLoading() {
		try {
			dismissLoadingBar();
		} catch (Exception e) {
			if (Logger.isDebug())
				e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown runs only if a card adapter was ever bound, and any exception during it is
		// ignored.
		if (cardAdapter != null) {
			try {
				cardAdapter = null;
				defaultListView.setAdapter(null);
				secondListView.setAdapter(null);
				thirdListView.setAdapter(null);
				currentListView.setAdapter(null);
				tabContainer.removeAllViews();
				this.mainPagerView.removeAllViews();

				viewObject = null;
			} catch (Exception e) {
			}
		}

		// 标识发百度统计是否完成--discovery
		DiscoveryReddotBaiduStat.getInstance().cancelSendBaiduStatForDiscovery();
		super.onDestroy();
		// Cleared after super.onDestroy, so the static reference stays set while the base teardown
		// runs.
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.log("TopActivity", "onKeyDown keyCode:" + keyCode);
		Logger.log("TopActivity", "onKeyDown event:" + event.getAction());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Detaches the callback from the shared top-album task before pausing.
		IfaceDataTaskFactory.mIfaceGetAlbumsForTop.resetCallback();

		if (pageStarted) {
			// 百度统计请求结束
			BaiduStatisticsController.onPageEnd(activityContext, pageTitle + "-" + statTitle);
			pageStarted = false;
		}
		super.onPause();
		dismissTipsJoinActionInterruptMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts statistics after a pause, because onPause cleared pageStarted.
		if (currentCategory != null && pageStarted == false) {
			// 百度统计请求开始
			BaiduStatisticsController.onPageStart(this, pageTitle + "-" + currentCategory.mCategoryName);
			pageStarted = true;
			statTitle = currentCategory.mCategoryName;
		}

		showTipsJoinAction3(null);
	}
}
