/*
 * Builds the VIP home screen as a page with a tab strip over a ViewPager. onCreateView inflates
 * the layout once and caches it in rootView; only on that first inflation does it start the
 * asynchronous tab load through VipHomeDataController, whose callback feeds initFragments to fill
 * the pager adapter. onViewCreated runs the login-location and coupon checks, each only when more
 * than 24 hours have passed since a time stored under a per-user key, and registers a local
 * broadcast receiver for mode switches. onResume applies an optional Integer tab index handed over
 * by the activity and refreshes the visible tab. onDestroy dismisses popups, clears the controller
 * and adapter, cancels posted handler work and drops view references.
 */
package org.velreren.android.video.vip;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.video.pages.cache.CachedPageLoader;

import java.util.List;

import org.apache.http.NameValuePair;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.thread.impl.StrangeLoginTipTask;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PageType;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.view.FloatingGuideView;
import org.velreren.android.video.view.PagerSlidingTabStrip;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneVipHomeUINew extends BaseUIPage implements OnClickListener
{
    private static String TAG = "VipHomeDataController";
    /**
     * Pager position whose fragment receives main navigation clicks in doClickNaviAction; starts
     * at the first tab.
     */
    int selectedTab = 0;
    private View emptyView;
    private View loadingView;
    private View floatView;
    private VipHomePagerAdapter pagerAdapter;
    private org.velreren.android.video.view.VipTipPopup tipView;
    private View rootView;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    FloatingGuideView floatingGuide;
    private Handler handler;
    /**
     * A value of -1 means no tab was requested, and selectInitialTab ignores any negative index.
     */
    private int initialTabIndex = -1;
    private RelativeLayout titleLayout;

    /**
     * Rebuilt on every onCreateView call, including calls that reuse the cached root view.
     */
    PopupWindow menuPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is null only on first creation or after onDestroy; otherwise the
        // already-populated view is reused and the tab data is not loaded again.
        if (rootView == null)
        {
            Logger.d(this, "onCreateView inflate view");
            rootView = inflater.inflate(R.layout.phone_vip_home_tabs_new, container, false);
            initViews();
            loadVipData();
            // 注册tabLayout监听事件
            registerNaviListeners();
        } else
        {
            Logger.d(this, "onCreateView exist and parent:" + rootView.getParent());
            // A view can have only one parent, so the cached view must be detached from its old
            // container before it is returned for the new one, or adding it would throw.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // These three run on both branches, so the popup and strip listeners are recreated even
        // when the cached view is reused.
        initPopupMenu();
        initTabListener();
        initPageListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        checkStrangeLoginTip();
        checkCouponTips();
        IntentFilter filter = new IntentFilter("com.velreren.android.video.navi.SWITCHMODE");
        // Unregistering first keeps a single registration when onViewCreated runs again for a
        // reused view.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(switchModeReceiver);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(switchModeReceiver, filter);
    }

    /**
     * Created with the page instance, so it is non-null in both onViewCreated and onDestroy.
     */
    private BroadcastReceiver switchModeReceiver = new SwitchModeReceiver(this);

    private void postStrangeLoginTip(final String before, final String cookie)
    {
        StrangeLoginTipTask task = new StrangeLoginTipTask();

        // The per-user preferences key is passed along as before, and the response is parsed as an
        // Integer.
        HttpManager.Request request = new StrangeLoginTipRequest(this, mActivity, task.getUrl(), task, Integer.class,
                before);

        // The encrypted cookie is the only argument given to the task when building its
        // parameters.
        List<NameValuePair> params = task.buildParams(QYVideoLib.s_globalContext, new Object[]{cookie});

        for (NameValuePair param : params)
        {
            request.addParam(param.getName(), param.getValue());
        }
        // Five-second timeouts, with the common request parameters left off so only the task's
        // parameters are sent.
        request.setTimeout(5000, 5000);
        request.disableAppendCommonParams();
        request.setFixNoHttpResponseException(true);

        HttpManager.getInstance().httpPost(request, null);
    }

    private void showEmptyTip(boolean showInternetTip)
    {
        emptyView.setVisibility(View.VISIBLE);
        // true shows the no-internet text; false shows the generic network error text.
        int resId = showInternetTip ? R.string.empty_view_str_no_internet : R.string.empty_view_str_network_error;
        ((TextView) emptyView.findViewById(R.id.phone_my_main_login_phone)).setText(resId);
    }

    /**
     * 刷新数据
     */
    void refreshCurrentTab()
    {
        // The count check keeps getItem from being called on an empty adapter before tabs have
        // loaded.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0)
        {
            int currentItem = viewPager.getCurrentItem();
            PhoneVipBaseTab fragment = (PhoneVipBaseTab) pagerAdapter.getItem(currentItem);
            fragment.refresh();
        }
    }

    private void readTransformData()
    {
        Object transformData = mActivity.getTransformData();
        // Only an Integer is taken as the tab index; any other object leaves the previous value in
        // place.
        if (transformData != null && transformData instanceof Integer)
        {
            initialTabIndex = (Integer) transformData;
        }
    }

    private void initViews()
    {
        // The Handler binds to the looper of the thread running onCreateView, so posted runnables
        // run there.
        handler = new Handler();
        loadingView = rootView.findViewById(R.id.loadingView);
        emptyView = rootView.findViewById(R.id.emptyView);
        viewPager = (ViewPager) rootView.findViewById(R.id.vip_page_view_pager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.page_sliding_tab_strip_vip_dynamic);
        emptyView.setOnClickListener(this);
        pagerAdapter = new VipHomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The 15 dp text size is converted to pixels for the strip.
        tabStrip.setTextSize(UIUtils.dip2px(tabStrip.getContext(), 15.0F));
        tabStrip.setTypeface(null, 0);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setTextColorResource(R.color.phone_tab_text_selector);
        ImageView titlePhoneSearch = (ImageView) rootView.findViewById(R.id.title_phone_search);
        floatView = rootView.findViewById(R.id.vip_float_tip);
        titlePhoneSearch.setOnClickListener(this);
        //menu
        ((ImageView) rootView.findViewById(R.id.vip_home_menu)).setOnClickListener(this);
        // The strip and float tip start INVISIBLE, keeping their layout space, until tabs arrive.
        setTabsVisible(false);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.topbar);
    }

    private void loadVipData()
    {
        // The loading view is shown before the asynchronous request; the callback receives this
        // page.
        setLoadingVisible(true);
        VipHomeDataController.getInstance().loadTabs(new VipTabsLoadCallback(this));
    }

    void addTabStripLayoutListener()
    {
        // The layout listener is only attached once the adapter holds tabs.
        if (pagerAdapter.getCount() > 0)
        {
            tabStrip.getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
        }
    }

    public void initFragments(List<CachedPageLoader> entities)
    {
        Logger.d(TAG, "onResume initFragments start");
        PhoneVipBaseTab fragment = null;
        if (entities == null || entities.size() == 0)
        {
            // A null or empty list shows the empty tip, with the no-internet text when no network
            // APN type is found.
            showEmptyTip(NetWorkTypeUtils.getNetWorkApnType(mActivity) == null);
        } else
        {
            int i = 0;
            for (CachedPageLoader entity : entities)
            {
                // Example: with tabs A, B, C in the ZH area, A and B become recommendation tabs
                // with positions 0 and 1 and C a library tab; in other areas only A is a
                // recommendation tab.
                if (i == 0 || ((QYVideoLib.getAreaMode() == AreaType.ZH) && i == 1))
                {
                    fragment = PhoneVipRecomTabNew.newInstance(entity.getPageUrl(), i);
                } else
                {
                    fragment = PhoneVipLibTabNew.newInstance(entity.getPageUrl());
                }
                // rootView is null after onDestroy, so a page destroyed mid-load stops here and
                // skips the notify and tab selection.
                if (!isRootViewNull())
                {
                    pagerAdapter.addTab(entity.getPageName(), fragment, i);
                    // i advances only when a tab is added, so it matches the adapter position.
                    i++;
                } else
                {
                    return;
                }
            }
            if (!isRootViewNull())
            {
                // The strip layout work is posted 10 ms later, after notifyDataSetChanged has
                // updated the pager.
                handler.postDelayed(new TabStripLayoutRunnable(this), 10);
                pagerAdapter.notifyDataSetChanged();
                // Applies an index read in onResume before the tab data had arrived.
                selectInitialTab();
            }
        }
    }

    private void selectInitialTab()
    {
        if (initialTabIndex < 0)
        {
            return;
        }
        viewPager.setCurrentItem(initialTabIndex);
    }

    private void initPopupMenu()
    {
        View popView = LayoutInflater.from(QYVideoLib.s_globalContext).inflate(R.layout.popwin_vip_home_menu, null);
        // Wrap-content size; the true flag makes the popup focusable.
        menuPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());

        View capture = popView.findViewById(R.id.upload_video);
        // The capture-upload entry is hidden when the library flag says so; otherwise it gets its
        // click handler.
        if (QYVideoLib.hideCaptureUpload())
        {
            capture.setVisibility(View.GONE);
        } else
        {
            capture.setOnClickListener(new UploadVideoClickListener(this));
        }
        popView.findViewById(R.id.fast_feed).setOnClickListener(new FastFeedClickListener(this));
    }

    private boolean isRootViewNull()
    {
        return rootView == null;
    }

    /**
     * 检查是否需要提示异地登录
     *
     */
    private void checkStrangeLoginTip()
    {
        // Skips when the user is not logged in, has no login response, or has an empty encrypted
        // cookie, since the cookie is the request's only parameter.
        if (!UserInfoController.isLogin(null) || QYVideoLib.getUserInfo().getLoginResponse() == null
                || StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry))
        {
            return;
        }
        String lastTimeKey = "lastStrangeLoginTipTime_" + QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        long lastTime = SharedPreferencesFactory.get(mActivity, lastTimeKey, 0L);
        // 24*60*60*1000 is 86,400,000 ms; with the stored default of 0 the difference always
        // exceeds it, so the first check for a user posts the request.
        if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000)
        {
            postStrangeLoginTip(lastTimeKey, QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
        }
    }

    void startFloatingGuide()
    {
        if (tipView == null)
        {
            tipView = new org.velreren.android.video.view.VipTipPopup(mActivity);
        }
        // The tip needs rootView as its anchor, so nothing is shown after onDestroy.
        if (isRootViewNull())
        {
            return;
        }
        tipView.show(rootView);
        // The tip is hidden by a runnable posted 10,000 ms later.
        handler.postDelayed(new HideTipRunnable(this), 10 * 1000);
    }

    void hideFloatingTip()
    {
        if (tipView != null)
        {
            tipView.dismiss();
        }
    }

    /**
     * 检查是否需要提示优惠券
     *
     */
    private void checkCouponTips()
    {
        if (!UserInfoController.isLogin(null) || QYVideoLib.getUserInfo().getLoginResponse() == null
                || StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry))
        {
            return;
        }

        // A separate key prefix from the login tip, so the two 24-hour windows are tracked
        // independently.
        String lastTimeKey = "lastShowCouponTipsTime_" + QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        long lastTime = SharedPreferencesFactory.get(mActivity, lastTimeKey, 0L);
        if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000)
        {
            VipHomeDataController.getInstance().requestCouponTips(new CouponTipsCallback(this));
        }
    }

    private void stopFloatingGuide()
    {
        if (floatingGuide != null)
        {
            floatingGuide.dismiss();
        }
    }

    public void initTabListener()
    {
        tabStrip.setOnTabClickListener(new WebViewCallbackImpl(this));
    }

    protected void doClickNaviAction(int action, NaviUiController tabLayout)
    {
        Logger.d(TAG, "onResume doClickNaviAction");
        if (pagerAdapter != null)
        {
            // Action 1 is a single click and 2 a double click; any other value, or a current
            // navigation tab other than vip, does nothing.
            PhoneVipBaseTab item = (PhoneVipBaseTab) pagerAdapter.getItem(selectedTab);
            if (item != null && isVipTab(tabLayout))
            {
                if (action == 1)
                {
                    item.onNaviTabClick();
                } else if (action == 2)
                {
                    item.onNaviTabDoubleClick();
                }
            }
        }
    }

    protected void sendClickPingback(String rseat)
    {
        String rpage = VipHomeDataController.getInstance().getRpage();
        // No pingback is sent while the controller has no rpage.
        if (!TextUtils.isEmpty(rpage))
        {
            ClickPingbackStatistics stat = new ClickPingbackStatistics();
            stat.rpage = rpage;
            stat.block = "VIP";
            stat.rseat = rseat;
            MessageDelivery.getInstance().deliverClickPingback(mActivity, stat);
        }
    }

    public void showFloatingGuide(FloatingGuideData entity)
    {
        // Created lazily and reused for later guide data.
        if (floatingGuide == null)
        {
            floatingGuide = new FloatingGuideView(mActivity);
        }
        floatingGuide.show(rootView, entity);
    }

    public void setTabsVisible(boolean tabVisible)
    {
        tabStrip.setVisibility(tabVisible ? View.VISIBLE : View.INVISIBLE);
        floatView.setVisibility(tabVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 判断当前选中的页签是否为vip页签，会员
     */
    public boolean isVipTab(NaviUiController tabLayout)
    {
        // Compares the current tab id with the id registered for the "vip" tab.
        return tabLayout.getCurrentTabId() == tabLayout.tabIdOf("vip");
    }

    public void initPageListener()
    {
        tabStrip.setOnPageChangeListener(new PlayerStateListener(this));
    }

    /**
     * 发送滑动的点击投递
     */
    protected void sendSlideClickPingback(String posterName)
    {
        String pageName = VipHomeDataController.getInstance().getRpage();
        if (!TextUtils.isEmpty(pageName))
        {
            ClickPingbackStatistics pingbackStatistics = new ClickPingbackStatistics();
            // Unlike sendClickPingback, this sets t to "21"; a posterName of "banner" gives rseat
            // "banner_滑动".
            pingbackStatistics.t = "21";
            pingbackStatistics.rpage = pageName;
            pingbackStatistics.block = "VIP";
            pingbackStatistics.rseat = posterName + "_" + "滑动";
            MessageDelivery.getInstance().deliverClickPingback(mActivity, pingbackStatistics);
        }
    }

    /**
     * 界面加载动画展示状态
     *
     * @param isVisible
     *            true: 显示 false: 隐藏
     */
    public void setLoadingVisible(boolean isVisible)
    {
        loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void registerNaviListeners()
    {
        // Only MainActivity provides the navigation controller; other hosts get no navigation
        // listeners.
        if (!(mActivity instanceof MainActivity))
        {
            return;
        }
        NaviUiController tabLayout = ((MainActivity) mActivity).getTabController();
        // Two listeners run when the vip tab is selected and two when it is clicked.
        tabLayout.addTabSelectedListener("vip", new AdVisibilityListener(this, tabLayout));
        tabLayout.addTabSelectedListener("vip", new DelayedPopupTask(this, tabLayout));
        tabLayout.addTabClickListener("vip", new VipNaviClickListener(this, tabLayout));
        tabLayout.addTabClickListener("vip", new VipNaviDoubleClickListener(this, tabLayout));
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.emptyView)
        {
            // Tapping the empty tip hides it and retries the tab load.
            v.setVisibility(View.GONE);
            loadVipData();
        } else if (v.getId() == R.id.title_phone_search)
        {
            Intent intent = new Intent();
            // Passes the stored default search word, or an empty string if none.
            intent.putExtra("INTENT_KEY_DEFAULT_WORD", SharedPreferencesFactory.getSearchDefaultWord(mActivity, ""));
            intent.putExtra("rseat", "top_navigation_search");
            intent.putExtra("rpage", "VIP");
            intent.setClass(mActivity, PhoneSearchActivity.class);
            mActivity.startActivity(intent);
        } else if (v.getId() == R.id.vip_home_menu)
        {
            PageType.sendPingback(mActivity.getApplicationContext(), "20", "VIP", "DH", "top_navigation_plus");
            Logger.e(TAG, "titleLayout.width =" + titleLayout.getWidth() + ",mTitleLayout.getHeight()" + titleLayout.getHeight());
            // Measuring with UNSPECIFIED gives the popup content a width before it is shown.
            // Example: a 1080 px title bar and a 300 px popup give an x offset of 780, aligning
            // their right edges.
            menuPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            menuPopup.showAsDropDown(titleLayout, titleLayout.getWidth() - menuPopup.getContentView().getMeasuredWidth(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key events are never consumed here.
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (floatingGuide != null)
        {
            floatingGuide.setActive(false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (floatingGuide != null)
        {
            floatingGuide.setActive(true);
        }
        // The index is read and selected before refreshing, so the refresh targets the requested
        // tab.
        readTransformData();
        selectInitialTab();
        refreshCurrentTab();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        stopFloatingGuide();
        hideFloatingTip();
        VipHomeDataController.getInstance().clear();
        // The "fromVip" extra is removed from the activity intent so it does not carry over.
        if (mActivity.getIntent().hasExtra("fromVip"))
        {
            mActivity.getIntent().removeExtra("fromVip");
        }
        if (viewPager != null)
        {
            viewPager = null;
        }

        if (pagerAdapter != null)
        {
            // The adapter is cleared before the reference is dropped.
            pagerAdapter.clear();
            pagerAdapter = null;
        }
        floatingGuide = null;
        viewPager = null;
        tabStrip = null;
        rootView = null;
        tabStrip = null;
        emptyView = null;
        loadingView = null;
        if (handler != null)
        {
            // Cancels pending tip-hide and strip-layout runnables before the fields they use are
            // released.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Matches the registration made in onViewCreated.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(switchModeReceiver);
    }

}
