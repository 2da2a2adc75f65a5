/*
 * A fragment that shows one category as either two tabs (a recommend page and a category library
 * page) or a single library page, inside a ViewPager tied to a RadioGroup. onAttach stores the
 * host UiAutoActivity. onCreate then reads the category and intent flags from it and builds the
 * child pages, so that call order is required. onCreateView inflates the layout, and onViewCreated
 * binds the views, sets the title and visibility, attaches the adapter and picks the starting tab.
 * After that, radio checks move the pager and page swipes check radio buttons, and every check
 * change queues a data task tagged with the chosen tab.
 */
package org.velreren.android.video.ui.phone.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.iqiyi.video.card.BaseFragment;
import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.video.base.BasePage;
import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.RecommendPage;
import com.velreren.video.pages.cache.CachedPageLoader;

import java.io.Serializable;

import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.corejar.model.CategoryInfo;
import org.velreren.android.corejar.model.PresetKey;
import org.velreren.android.video.UiAutoActivity;
import org.velreren.basecore.utils.StringUtils;

public class PhoneCategorySwitchPage extends BaseFragment implements OnPageChangeListener, View.OnClickListener, OnCheckedChangeListener {

	private TextView titleView;
	private View searchView;
	private View backView;
	private RadioGroup tabGroup;
	private RadioButton leftTab, rightTab;
	private ViewPager detailPager;

	private View rootView;
	private String pageTitle;
	Fragment recommendFragment;

	PhoneCategoryLibPage libPage;
	private PagerAdapter pagerAdapter;

	CategoryExt category;
	Object categorySource;

	/**
	 * Starts at -1, so neither select task in onCheckedChanged runs until this holds 0 or 1.
	 */
	int tabState = -1;
	/**
	 * Replaced in onCreate once a category resolves: catShowType 0 gives 2, any other value gives
	 * 1, where only the library page is shown.
	 */
	int tabCount = 2;
	private boolean pendingDefaultTab;

	/**
	 * Read from the intent's "tagexpanded" extra; when false on a single-tab page, the library
	 * page is told to fold its tag view.
	 */
	boolean isTagExpanded = false;

	private String fromType = "";

	UiAutoActivity hostActivity;

	private PagerAdapter createPagerAdapter(FragmentManager fm) {
		return new CategoryPagerAdapter(this, fm);
	}

	// 改变字体大小
	private void setTitleText(View view, String title) {
		TextView tv = (TextView) view;

		if (category.catShowType == 0 && view instanceof TextView) {
			if (!StringUtils.isEmpty(title)) {
				if (title.length() > 4) {
					float dimension = tv.getTextSize();
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.8*dimension));
				}
			}
		}
		tv.setText(title);
	}

	/**
	 * Packs the category, the load-on-resume flag, the fold flag and the caller's from-type into
	 * the library page's arguments; the from-type is added only when the host intent carries a
	 * non-empty one.
	 */
	private PhoneCategoryLibPage createLibPage(boolean defaultLib) {
		PhoneCategoryLibPage page = new PhoneCategoryLibPage();
		Bundle args = new Bundle();
		args.putSerializable("BUNDLE_KEY_CATEGORYEXT", this.category);
		args.putBoolean("BUNDLE_KEY_LOADONRESUME", defaultLib);

		if (tabCount == 1 && isTagExpanded == false) {
			args.putBoolean("BUNDLE_KEY_FOLDTAGVIEW", true);
		}
		if (getActivity() != null) {
			Intent intent = getActivity().getIntent();
			if (intent != null) {
				String fromType = intent.getStringExtra("BUNDLE_KEY_FROMTYPE");
				if (!TextUtils.isEmpty(fromType)) {
					args.putString("BUNDLE_KEY_FROMTYPE", fromType);
				}
			}
		}

		page.setArguments(args);
		return page;
	}

	@Override
	protected boolean allowsTabSwitch() {
		return false;
	}

	/**
	 * Views are looked up by resource name and must exist in the inflated layout; the back view's
	 * listener set here may be replaced in updateViewVisibility.
	 */
	private void initViews() {
		titleView = (TextView) rootView.findViewById(getIdByName("phoneTitle"));
		searchView = rootView.findViewById(getIdByName("phoneSearchSubmit"));
		tabGroup = (RadioGroup) rootView.findViewById(getIdByName("phone_category_top_tab"));
		leftTab = (RadioButton) rootView.findViewById(getIdByName("phone_category_top_tab_left"));
		rightTab = (RadioButton) rootView.findViewById(getIdByName("phone_category_top_tab_right"));
		detailPager = (ViewPager) rootView.findViewById(getIdByName("phone_category_detail_view_flipper"));
		backView = rootView.findViewById(getIdByName("phone_back_img"));

		titleView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		detailPager.setOnPageChangeListener(this);
		backView.setOnClickListener(this);
	}

	/**
	 * Search shows only when the intent lacks the "activity" extra, tabs only for catShowType 0,
	 * and back only for "activity" launches of non-tabbed categories, which get their own click
	 * listener.
	 */
	private void updateViewVisibility() {
		searchView.setVisibility(isDirectEntry() ? View.VISIBLE : View.GONE);
		tabGroup.setVisibility(isTabLayoutMode() ? View.VISIBLE : View.GONE);
		backView.setVisibility(isActivityCategory() ? View.VISIBLE : View.GONE);
		if (isActivityCategory()) {
			backView.setOnClickListener(new BackClickListener(this));
		}
	}

	/**
	 * True when there is one tab, when a tabbed category has defaultType 1, or when catShowType is
	 * 1. For example, catShowType 0 with defaultType 0 gives false, so the recommend tab starts
	 * selected.
	 */
	private boolean isDefaultLibTab() {
		return tabCount == 1 || (category.catShowType == 0 && category.defaultType == 1)
				|| category.catShowType == 1;
	}

	/**
	 * 从外部传入的数据中解析出当前需要展示的类别
	 */
	private CategoryExt resolveCategory() {
		if (this.categorySource == null) {
			this.categorySource = hostActivity.getPageData();
		}

		if (categorySource instanceof CategoryExt) {
			return (CategoryExt) (categorySource);
		} else if (categorySource instanceof CategoryInfo) {
			CategoryInfo temp = (CategoryInfo) categorySource;
			return new CategoryExt(temp.mCategoryId, temp.mCategoryName);
		} else {
			return null;
		}
	}

	private int computeTabCount() {
		return this.category.catShowType != 0 ? 1 : 2;
	}

	private boolean isTabLayoutMode() {
		return this.category.catShowType == 0;
	}

	private boolean isActivityCategory() {
		return this.hostActivity.getIntent().hasExtra("activity")
				&& this.category.catShowType != 0;
	}

	private boolean isDirectEntry() {
		return !this.hostActivity.getIntent().hasExtra("activity");
	}

	/**
	 * Non-tabbed pages get a centred title with no drawables, taken from the intent's "title"
	 * extra, then the category name, then a fixed fallback text; tabbed pages use the category
	 * name with size adjustment.
	 */
	private void setupTitle() {

		if (!isTabLayoutMode()) {
			titleView.setCompoundDrawables(null, null, null, null);

			LayoutParams param = (LayoutParams) titleView.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setLayoutParams(param);
			String title = hostActivity.getIntent().getStringExtra("title");
			if (TextUtils.isEmpty(title)) {
				title = (this.category != null && !TextUtils
						.isEmpty(this.category.catName)) ? this.category.catName : "查看全部";
			}
			titleView.setText(title);
			return;
		}
		setTitleText(titleView, category.mCategoryName);
	}

	private void refreshLibPage() {
		if (libPage != null) {
			libPage.refreshPage();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();

		// With no category the page keeps its bare inflated views and no adapter.
		if (null != category) {
			// 设置标题
			setupTitle();

			// 更改视图显示
			updateViewVisibility();

			pagerAdapter = createPagerAdapter(getChildFragmentManager());
			detailPager.setAdapter(pagerAdapter);
			// Checking a radio button here fires onCheckedChanged, which moves the pager and loads
			// that tab's data. A single-tab page hides the group and just sets the pager to item
			// 0.
			this.pagerAdapter.notifyDataSetChanged();

			if (!isDefaultLibTab()) {
				leftTab.setChecked(true);
			} else {
				if (tabCount <= 1) {
					detailPager.setCurrentItem(0);
				} else {
					rightTab.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The left button selects page 0 with tag "tj". Any other id selects the last page,
		// tabCount - 1 (1 with two tabs, 0 with one), refreshes the library page and uses tag
		// "sx".
		String tab = null;
		if (checkedId == leftTab.getId()) {
			if (tabState == 1) {
				runTask(new TabDefaultSelectTask(this));
			}
			tab = "tj";
			detailPager.setCurrentItem(0);
		} else {
			detailPager.setCurrentItem(tabCount - 1);
			refreshLibPage();
			if (tabState == 0) {
				runTask(new TabSortSelectTask(this));
			}
			tab = "sx";

			// The pending flag is cleared only for categories whose library tab is the default.
			if (pendingDefaultTab && category != null) {
				if (category.catShowType == 1) {
					pendingDefaultTab = false;
				} else if (category.catShowType == 0 && category.defaultType == 1) {
					pendingDefaultTab = false;
				}
			}
		}
		loadTabData(tab);
	}

    public void loadTabData(String tab) {
		runTask(new TabDataTask(this, tab));
	}

	/**
	 * Search opens PhoneSearchActivity with the category id and an rpage of "category_home." plus
	 * that id. Title and back clicks replay a back key press on the host.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == searchView.getId()) {
			Intent intent = new Intent();
			intent.putExtra("categoryId", this.category.catId);
			intent.putExtra("rseat", "channel_search");
			intent.putExtra("rpage",
					"category_home." + this.category.catId);
			intent.setClass(context, PhoneSearchActivity.class);
			context.startActivity(intent);
		} else if (v.getId() == titleView.getId() || (v.getId() == backView.getId())) {
			if (this.hostActivity != null) {
				hostActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without a parent so the returned root is the page's own view; without an
		// activity the base class supplies the view.
		if (activity != null) {
			int top_layout = getLayoutByName("phone_inc_category_list_new");
			rootView = LayoutInflater.from(context).inflate(top_layout, null);
			return rootView;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	// 根据Intent中传入的页面数据创建推荐页
	private Fragment createRecommendFragment() {
		PagerFragment fragment = new PagerFragment();
		Intent intent = this.hostActivity.getIntent();
		if (intent != null) {
			Serializable loader = intent.getSerializableExtra("推荐");
			if (loader instanceof CachedPageLoader) {
				BasePage p = new RecommendPage();
				p.setPageLoader(((CachedPageLoader) loader));
				fragment.setPage(p);
			}
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on hostActivity having been set in onAttach.
		this.category = resolveCategory();

		Intent intent = this.hostActivity.getIntent();
		if (intent != null) {
			isTagExpanded = intent.getBooleanExtra("tagexpanded", false);
			fromType = intent.getStringExtra("BUNDLE_KEY_FROMTYPE");
		}
		if (null != this.category) {
			tabCount = computeTabCount();
			// The null checks keep pages that already exist when onCreate runs again on the same
			// instance.
			if (null == libPage) {
				libPage = createLibPage(isDefaultLibTab());
			}
			if (tabCount > 1 && null == recommendFragment) {
				recommendFragment = createRecommendFragment();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null == this.hostActivity || null == this.category) {
			return;
		}
		// Posts the listener to run 500 ms after resume, and only when both host and category are
		// present.
		runDelayed(new WebViewEventListener(this), 500);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the buttons in step with swipes. Re-checking an already checked RadioButton fires
		// no change event, so the pager and group do not loop.
		if (tabCount <= 1 || position != 0) {
			rightTab.setChecked(true);
		} else {
			leftTab.setChecked(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof UiAutoActivity) {
			this.hostActivity = (UiAutoActivity) activity;
		}
	}

	/** Click pingback of this category page, e.g. "fh" for back; the category id is the rpage. */
	public void sendPingback(String rseat) {
		// Sends an empty rpage when there is no category or no id.
		String rpage = category == null || category.catId == null ? "" : category.catId;
		org.velreren.android.video.controllerlayer.ControllerManager.sPingbackController
				.sendClickPingback(rpage, "", "", "", "", rseat);
	}

	public void applyCategoryInfo(PresetKey pk) {
		// libPage is created only when a category resolved, so passing this check also means
		// category is non-null.
		if (null == libPage) {
			return;
		}
		this.category.setCategory(pk.key, pk.value);
		this.category.setPresetKeys(pk);
		// 让当前页重新发起请求
		if (null != libPage) {
			libPage.resetPage();
		}
		// Switching to the library tab triggers the refresh and data load, but only if the right
		// tab was not already checked.
		rightTab.setChecked(true);
	}

	@Override
	protected boolean isPreloadEnabled() {
		return false;
	}
}
