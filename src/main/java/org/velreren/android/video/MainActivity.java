/*
 * Runs the app's tabbed main screen. onCreate registers the UI pages, builds either action-bar
 * tabs or a bottom tab bar, and sends the launch intent to a page through handleLaunchIntent;
 * onNewIntent reuses that routing with fromCreate false. Much of the work is posted as helper
 * runnables and handlers that hold this activity, on the work handler, on main-looper handlers or
 * on new threads. Shared state sits in static fields such as instance, firstLaunch and screenWidth
 * and in shared preferences. instance is set in onCreate and cleared in onDestroy. Default search
 * words are cached under the activity's lock and rotated before being stored and broadcast.
 */
package org.velreren.android.video;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.search.PhoneSearchActivity;
import com.iqiyi.video.upload.ppq.PpqUploadHelper;
import com.velreren.crashreporter.CrashReporter;
import com.velreren.video.AppInitializer;
import com.velreren.video.WelcomeActivity;
import com.velreren.video.pages.PageInitializer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.tracker.PlayerTracker;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.push.PushServiceManager;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.commonphonepad.view.FGallery;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.GlobalCache;
import org.velreren.android.corejar.deliver.DeliverConstance;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.log.PerformanceLogger;
import org.velreren.android.corejar.log.TimeRecorder;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.InitApp;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.network.NetworkChangeReceiver2;
import org.velreren.android.corejar.plugin.qimo.IQimoService;
import org.velreren.android.corejar.qimo.QimoService;
import org.velreren.android.corejar.thread.tasks.IfaceAccountDataTask;
import org.velreren.android.corejar.thread.tasks.IfaceAppConfigTask;
import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.SmartBarUtils;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.locale.LocaleChangeReceiver;
import org.velreren.android.locale.LocaleModeManager;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.TopicActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.HomePageDataLoader;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.NetworkTaskController;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.CommonMethod;
import org.velreren.android.video.controllerlayer.utils.PhoneMainUtils;
import org.velreren.android.video.discovery.DiscoveryMenuLoader;
import org.velreren.android.video.navconfig.NaviConfigManager;
import org.velreren.android.video.skin.SkinManager;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.pagemgr.IUIPageController;
import org.velreren.android.video.pagemgr.UIPageControllerFactory;
import org.velreren.android.video.popupad.PopupAdManager;
import org.velreren.android.video.ppq.PpqUtils;
import org.velreren.android.video.ui.DialogBuilder;
import org.velreren.android.video.ui.NaviPopupItem;
import org.velreren.android.video.ui.NaviPopupListener;
import org.velreren.android.video.ui.NaviPopupWindow;
import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.ui.account.util.LogoutUtil;
import org.velreren.android.video.ui.phone.PhoneCategoryUINew;
import org.velreren.android.video.ui.phone.PhoneDiscoveryUI;
import org.velreren.android.video.ui.phone.PhoneDiscoveryUINew;
import org.velreren.android.video.ui.phone.PhoneIndexUINew;
import org.velreren.android.video.ui.phone.PhoneMyMainUIN;
import org.velreren.android.video.ui.phone.download.PhoneDownloadActivity;
import org.velreren.android.video.ui.phone.download.transfer.receiver.TransferReceiver;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.android.video.view.BillboardLauncher;
import org.velreren.android.video.view.JumpUtils;
import org.velreren.android.video.view.ViewStateSwitcher;
import org.velreren.android.video.vip.PhoneVipHomeUINew;
import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkChangeReceiver;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.video.embedded.player.EmbeddedPlayerUI;

public class MainActivity extends BaseUIPageActivity implements OnDismissListener, NaviPopupListener {

    /**
     * Set in onCreate and cleared in onDestroy, so static callers such as moveToBackground must
     * null-check it. openDownloadPage uses it as the intent's context.
     */
    public static MainActivity instance;

    /**
     * Measured only while still 0, in the first onCreate. Being static, later activity instances
     * in the same process reuse that width.
     */
    public static int screenWidth = 0;

    public static boolean isStartingFromPush = false;

    static String TAG = "MainActivity";

    /**
     * Starts true. checkVersionUpgrade sets it to false and then calls onVersionUpgraded, which
     * sets it back to true, so after a version change it ends up true.
     */
    private static boolean firstLaunch = true;

    /**
     * Bundle key under which onSaveInstanceState stores the current page id and onCreate reads it
     * back into savedPageId.
     */
    private static final String PAGE_ID = "current_pageId";

    /**
     * Set together with pendingPushMessage when a push from START_PAGE_NO 27 arrives while
     * isInitialized is still false.
     */
    private boolean hasPendingPush;

    private boolean isDownloadIntent;

    private final boolean isEnabled = true;

    NetworkChangeReceiver networkReceiver;

    private UserInfoObserver userObserver;

    /**
     * Read and replaced only inside synchronized (this) blocks, in refreshDefaultWord,
     * updateDefaultWordCache and updateDefaultWordFromCache.
     */
    private ArrayList<String> defaultWords;

    /**
     * -1 means there is no page to restore. onCreate fills it from the saved bundle,
     * handleLaunchIntent calls restoreMainPage when it is set, and restoreMainPage resets it to
     * -1.
     */
    int savedPageId = -1;

    /**
     * Delay in milliseconds between onResume and running locationRunnable. onPause removes the
     * callback, so a pause within this window cancels the request.
     */
    private int locationCheckDelay = 2000;

    /**
     * Bound to the main looper. It carries only locationRunnable, which lets onPause cancel just
     * that callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable locationRunnable = new LocationRequestRunnable(this);

    /**
     * Registered in onCreate for the single action added to kpgFilter there, and unregistered
     * first thing in onDestroy after super.
     */
    private BroadcastReceiver kpgReceiver = new KpgReceiver(this);

    private IntentFilter kpgFilter = new IntentFilter();

    /**
     * Filled only from a saved bundle whose statistics entry is a DownloadRecord.
     */
    DownloadRecord statisticsInfo;

    /**
     * All of these handlers are built on the main looper, so their messages run on the UI thread
     * whichever thread sends them. handleLaunchIntent sends what 13 with a PushMessage to this
     * one.
     */
    private Handler messageHandler = new MainMessageHandler(this, Looper.getMainLooper());

    Handler tabHandler = new UpdateTabHandler(this, Looper.getMainLooper());

    private Handler tipsHandler = new TipsHandler(this, Looper.getMainLooper());

    /**
     * onCreate hands initHandler and tabHandler to CommonMethod. onDestroy may set initDataHandler
     * to null, and showPlayerUi posts to it.
     */
    public Handler initDataHandler = new InitDataHandler(this, Looper.getMainLooper());

    Handler updateHandler = new UpdateHandler(this, Looper.getMainLooper());

    public Handler initHandler = new InitHandler(this, Looper.getMainLooper());

    private Handler downloadHandler = new WebViewCallback(this, Looper.getMainLooper());

    /**
     * Unregistered in onDestroy from the discovery time preferences.
     */
    SharedPreferences.OnSharedPreferenceChangeListener discoveryPrefsListener = new CrcLogTag(this);

    private TransferReceiver usbTransferReceiver;

    /**
     * Created by initTabController and lazily by getTabController. Many methods use it directly,
     * so they assume one of those has already run.
     */
    public NaviUiController tabController;

    public NetworkStatus networkStatus;

    /**
     * The next three fields keep the last values passed to updatePaoPaoItemMessageCount, written
     * on the calling thread before the UI runnable is posted.
     */
    public int paoPaoCount;

    public String paoPaoUrl = "";

    public int paoPaoType;

    /**
     * Taken at the very start of onCreate and used as the base time for the create, resume and
     * focus timing logs.
     */
    public long startTime;

    private ImageView logoView = null;

    private FGallery gallery = null;

    /**
     * Parent FrameLayout of the main content view. The guide overlays from showPlacardGuide and
     * showSwitchGuide are added to it at full size.
     */
    FrameLayout container = null;

    private int pageIndex;

    /**
     * Created only in setupActionBarTabs when not in Taiwan mode, so it can be null. onDismiss
     * checks for that.
     */
    NaviPopupWindow popupWindow;

    private ActionBar.TabListener tabListener;

    /**
     * -1 means no remembered tab, and then onDismiss does not reselect anything.
     */
    int lastTabIndex = -1;

    /**
     * Set to true before the load is posted, so repeated calls to loadDefaultWords queue nothing
     * while it stays true.
     */
    boolean isLoadingDefaultWord;

    private String pendingAction = "";

    PushMessage pendingPushMessage;

    /**
     * Set in both sub-cases of a START_PAGE_NO 27 push that carries album and tv ids, whether the
     * message was queued or sent straight away.
     */
    boolean hasPendingPushMessage;

    /**
     * onCreate sets it to false before posting IntentWorkRunnable. While it is false, case 27
     * pushes are held in pendingPushMessage instead of being sent to messageHandler.
     */
    private boolean isInitialized;

    boolean isSendBaiduPathDelivery;

    /**
     * Returns early when the location helper reports a request already running, so a second one is
     * not started. Otherwise it installs a DelayedPopupTask callback and requests the location.
     * Any exception is swallowed and printed only in debug builds.
     */
    final void requestLocation() {
        try {
            GpsLocByBaiduSDK bLocation = GpsLocByBaiduSDK.getInstance(this);
            if (bLocation.isRunning()) {
                return;
            }

            GpsLocByBaiduSDK gpsLocByBaiduSDK = GpsLocByBaiduSDK.getInstance(QYVideoLib.s_globalContext);
            gpsLocByBaiduSDK.setmAbsOnAnyTimeCallBack(new DelayedPopupTask(this));
            gpsLocByBaiduSDK.requestMyLoc();
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh controller on every call, replacing any earlier one, and attaches it to
     * SkinManager so later skin applies reach it. onCreate calls this exactly once on either
     * tab-bar path.
     */
    private void initTabController() {
        tabController = new NaviUiController(getActivity());
        tabController.onRecycle();
        SkinManager.getInstance().attach(tabController);
    }

    /**
     * Runs from onResume when QYVideoLib.isStartByBaiduBiLeiZhen is set. If the expected mp4
     * exists, data loads on a new thread without a progress bar. Otherwise a non-cancelable dialog
     * appears, and its button is handled by BaiduDownloadDialogListener.
     */
    private void checkBaiduDownloadFile() {
        Logger.log("ljq", "doTransCode()");
        File baiduBileizhenFile = new File(getBaiduBileizhenFilePath());
        if (baiduBileizhenFile.exists()) {
            loadDataAsync(false);
        } else {
            new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.baidu_bileizhen_no_download))
                    .setMessage(getActivity().getString(R.string.baidu_bileizhen_no_download_tips))
                    .setPositiveButton(getActivity().getString(R.string.login_tip_confirm), new BaiduDownloadDialogListener(this)).setCancelable(false).show();
        }
    }

    /**
     * The first time (no DIALOG_CREATE_SHORT key) it records the flag and creates the shortcut. On
     * later calls it only swaps shortcuts, deleting the iqiyi_quick_startcn label and recreating
     * the iqiyi_quick_start one, when the two strings differ in the current locale.
     */
    private void updateShortcutIcon() {
        if (!SharedPreferencesFactory.hasKey(getActivity(), "DIALOG_CREATE_SHORT")) {
            SharedPreferencesFactory.setCreateShort(getActivity());
            UITools.createShortCutIcon(getActivity(), R.string.iqiyi_quick_start, R.drawable.sho, WelcomeActivity.class.getName());
        } else {
            if (!getString(R.string.iqiyi_quick_startcn).equals(getString(R.string.iqiyi_quick_start))) {
                UITools.deleteShortCutIcon(getActivity(), R.string.iqiyi_quick_startcn, WelcomeActivity.class.getName());
                UITools.createShortCutIcon(getActivity(), R.string.iqiyi_quick_start, R.drawable.sho, WelcomeActivity.class.getName());
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must run on a thread that has
     * one. The store check runs 500 ms later, and only when CustomServiceController does not
     * report the store as disabled.
     */
    final void checkAppStore() {
        // 是否显示商店标签
        boolean closeAppStore = CustomServiceController.isAppStoreDisabled();
        if (!closeAppStore) {
            new Handler().postDelayed(new AppStoreCheckRunnable(this), 500L);
        }
    }

    /**
     * Posts DelayedInitRunnable to the main looper 5 seconds after onCreate calls this.
     */
    private void delayedInit() {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitRunnable(this), 5000L);
    }

    /**
     * Keeps only the base name of the configured path and rebuilds it under external storage with
     * an mp4 extension. For example, "/x/y/clip.flv" gives "<external
     * storage>/QiYiVideo_Local/QiYiVideo_baidubileizhen/clip.mp4". The configured path needs a '.'
     * after its last '/', or substring throws.
     */
    private String getBaiduBileizhenFilePath() {
        String baiduBileizhenFilePath = QYVideoLib.BaiduBiLeiZhenFilePath;
        String baiduBileizhenVideoNameWithoutExtension =
                baiduBileizhenFilePath.substring(baiduBileizhenFilePath.lastIndexOf('/') + 1, baiduBileizhenFilePath.lastIndexOf('.'));
        String result =
                Environment.getExternalStorageDirectory() + "/" + "QiYiVideo_Local/QiYiVideo_baidubileizhen" + "/" + baiduBileizhenVideoNameWithoutExtension
                        + "." + "mp4";
        return result;
    }

    final void postWorkTask() {
        getWorkHandler().post(new WorkTaskRunnable(this));
    }

    /**
     * Returns this typed as BaseUIPageActivity, for the dialog builders and preference helpers
     * below.
     */
    final BaseUIPageActivity getActivity() {
        return this;
    }

    /**
     * Binds each PhoneUiPage ordinal to its page class. It must run before any openUIPage call in
     * onCreate. Page ids saved in the bundle are these ordinals, so reordering PhoneUiPage changes
     * what a restored id means.
     */
    private void registerUIPages() {
        registerUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), PhoneIndexUINew.class);
        registerUIPage(PhoneUiPage.PHONE_CATEGORY.ordinal(), PhoneCategoryUINew.class);
        registerUIPage(PhoneUiPage.PHONE_MY.ordinal(), PhoneMyMainUIN.class);
        registerUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal(), PhoneDiscoveryUI.class);
        registerUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal(), PhoneDiscoveryUINew.class);
        registerUIPage(PhoneUiPage.PHONE_VIP.ordinal(), PhoneVipHomeUINew.class);
        registerUIPage(PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal(), EmbeddedPlayerUI.class);
    }

    /**
     * 显示来自推送信息的底部提示
     */
    final void showBottomTipsFromPushMsg() {
        Logger.log("tips", TAG + ":showBottomTipsFromPushMsg: start");
        // Only the index and category pages can show the tip. On any other current page nothing
        // happens.
        if (getCurrentUIPage() instanceof PhoneIndexUINew) {
            Logger.log("tips", TAG + ":showBottomTipsFromPushMsg: phone index ui new");
            ((PhoneIndexUINew) getCurrentUIPage()).showTipsFromPushMsg(null);
        } else if (getCurrentUIPage() instanceof PhoneCategoryUINew) {
            Logger.log("tips", TAG + ":showBottomTipsFromPushMsg: PhoneCategoryListUINew");
            ((PhoneCategoryUINew) getCurrentUIPage()).showBottomTips();
        }
    }

    final void onSettingsChanged() {
    }

    private void releaseResources() {
    }

    /**
     * Loads only when GlobalCache.initPackages is null or empty and no load is already flagged.
     * The work runs on the work handler, not the caller's thread.
     */
    private void loadDefaultWords() {
        if ((GlobalCache.initPackages == null || GlobalCache.initPackages.size() == 0) && !isLoadingDefaultWord) {
            isLoadingDefaultWord = true;
            getWorkHandler().post(new LoadDefaultWordsRunnable(this));
        }
    }

    /**
     * Requires API 11 or later. The loading and "my" tabs are always added. Outside Taiwan mode it
     * also adds vip and more tabs and builds the navigation popup, with this activity as both its
     * item-click and dismiss listener, for four tabs in all; Taiwan mode adds one other tab
     * instead, for three. It then places the tabs at the bottom and clears the action bar display
     * options.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBarTabs() {
        if (tabListener == null) {
            createTabListener();
        }
        ActionBar actionBar = getActionBar();
        actionBar.addTab(actionBar.newTab().setCustomView(R.layout.popup_lib_tab_lodaing).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setCustomView(R.layout.popup_lib_tab_my).setTabListener(tabListener));
        if (!QYVideoLib.isTaiwanMode()) {
            actionBar.addTab(actionBar.newTab().setCustomView(R.layout.popup_lib_tab_vip).setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setCustomView(R.layout.popup_lib_tab_more).setTabListener(tabListener));
            popupWindow = new NaviPopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popupWindow.init();
            popupWindow.setOnItemClickListener(this);
            popupWindow.setOnDismissListener(this);
        } else {
            actionBar.addTab(actionBar.newTab().setCustomView(R.layout.popup_lib_tab_cndis).setTabListener(tabListener));
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        SmartBarUtils.setActionBarTabsShowAtBottom(actionBar, true);
        getActionBar().setDisplayOptions(0);
        SmartBarUtils.setActionBarViewCollapsable(getActionBar(), true);
    }

    /** The bottom tab controller, which knows the tabs shown (the same as getTabController). */
    public NaviUiController getTabConfig() {
        return getTabController();
    }

    private void createTabListener() {
        tabListener = new MainTabListener(this);
    }

    /**
     * Setting mode "1" targets the video square page. Otherwise the new square is used when
     * isSecondDfTab is true, and the index page when it is false. When the target is not already
     * present, the index page is opened first and the target then goes through replaceUIPage.
     */
    private void openDefaultPage() {
        String settingMode = SharedPreferencesFactory.getSettingMode(this, "");
        if ("1".equals(settingMode)) {
            if (hasCurrentPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal())) {
                openUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal());
            } else {
                openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal(), null);
            }
        } else {
            if (isSecondDfTab()) {
                if (hasCurrentPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal())) {
                    openUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal());
                } else {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal(), null);
                }
            } else {
                openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
            }
        }
    }

    /**
     * Only the stored value "nav" gives false. A missing key defaults to "find", and every other
     * value also gives true.
     */
    private boolean isSecondDfTab() {
        String secondFdTabType =
                SharedPreferencesFactory.get(MainActivity.this, "second_df_tab", "find");
        if (secondFdTabType.equals("nav")) {
            return false;
        } else {
            return true;
        }
    }

    final void openDownloadPage() {
        Intent intent = new Intent();
        intent.setClass(instance, PhoneDownloadActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing without a tab controller, a QimoService or a positive item count. Only the
     * first item from getKpgItems(1) is checked: if its receivedTimestamp is newer than the last
     * click on the Me tab (for example 1000 against 900), NAVIBAR4 is set and the red dots are
     * redrawn. A null timestamp changes nothing.
     */
    final void checkQimoNewItem() {
        if (tabController == null) {
            return;
        }
        QimoService qimo = getQimoService();
        if (qimo == null || qimo.getKpgCount() <= 0) {
            return;
        }

        List<IQimoService.KPGItem> results = qimo.getKpgItems(1);
        if (results != null && results.size() > 0) {
            IQimoService.KPGItem item = results.get(0);
            long lastTimeClickTabMe = SharedPreferencesFactory.getLastTimeClickTabMe(this);
            if (item.receivedTimestamp != null && item.receivedTimestamp > lastTimeClickTabMe) {
                SharedPreferencesFactory.set(this, "NAVIBAR4", true);
                tabController.restoreRedDots();
            }
        }
    }

    /**
     * position picks the jump target. Case 6 does nothing, and any unlisted value goes to the main
     * tab jump. Every branch except 6 dereferences info, so callers must pass a non-null
     * PushPingbackInfo. Numeric ids are turned into strings by appending "".
     */
    private void openPushPage(int position, String videoId, PushPingbackInfo info, String feedsToken) {
        switch (position) {
            case 2:
                JumpUtils.jumpToMovieDetail(MainActivity.this, info.getMid() + "", feedsToken, info.getDetail(), info.getExt());
                break;
            case 3:
                JumpUtils.jumpToCinemaList(MainActivity.this, info.getMid() + "", info.getDetail(), info.getExt());
                break;
            case 4:
                JumpUtils.jumpToCinemaDetail(MainActivity.this, info.getCid() + "", info.getMid() + "", feedsToken, info.getDetail(), info.getExt());
                break;
            case 5:
                JumpUtils.launchJumpWithParams(videoId, MainActivity.this, info.getDetail(), info.getExt());
                break;
            case 6:
                break;
            default:
                JumpUtils.jumpToMainTk(this, 0, info.getDetail(), info.getExt());
        }
    }

    /**
     * Requests ad info only while MainStates.adInfo is still null and a network is available. The
     * result goes to NewAdInfoCallback.
     */
    private void loadNewAdInfo(Context context) {
        if (MainStates.adInfo == null) {
            boolean hasNetWork = NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null;
            if (hasNetWork) {
                IfaceDataTaskFactory.mIfaceGetNewAdInfoTask.todo(context, TAG, new NewAdInfoCallback(this), 357, "", 2);
            }
        }
    }

    /**
     * Checks the intent in a fixed order: BLOCK_PUSH first, then a non-zero START_PAGE_NO push
     * target, then the openIndex extra, then the default index page. fromCreate is true from
     * onCreate and false from onNewIntent. It changes the VIP pay preference in case 7, the
     * handling of PhoneGlobals.viewObject in case 8, and the restore path when no openIndex is
     * given.
     */
    private void handleLaunchIntent(Intent intent, boolean fromCreate) {
        // A blocked push only shows the index page, with an explanatory toast in overseas or
        // Taiwan mode, and skips all other routing.
        if (intent.getBooleanExtra("BLOCK_PUSH", false)) {
            openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
            if ((LocaleModeManager.getInstance().isOverseasMode()) || QYVideoLib.isTaiwanMode()) {
                UIUtils.toast(this, getString(R.string.host_mode_push_intro));
            }
            return;
        }

        int intentStarPage = IntentUtils.getIntExtra(intent, "START_PAGE_NO", 0);
        if (intentStarPage != 0) {// 有推送带进来，要跳到特定的页面
            switch (intentStarPage) {
                // Cases 3 and 6 open TopicActivity with init type 4 in a new task. The
                // START_PAGE_NO value is passed as "type", and categoryid defaults to 20 when the
                // extra is missing.
                case 3:
                case 6: {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    Intent pagontent = new Intent();
                    DownloadRecord dr = (DownloadRecord) IntentUtils.getSerializableExtra(intent, "EXTRA_NAME_FORSTATISTICS");
                    pagontent.setClass(this, TopicActivity.class);
                    pagontent.putExtra("KEY_INIT_TYPE", 4);
                    pagontent.putExtra("AlbumId", IntentUtils.getStringExtra(intent, "AlbumId"));
                    pagontent.putExtra("categoryid", IntentUtils.getIntExtra(intent, "categoryid", 20));
                    pagontent.putExtra("Title", IntentUtils.getStringExtra(intent, "Title"));
                    pagontent.putExtra("type", intentStarPage);
                    if (dr != null) {
                        pagontent.putExtra("EXTRA_NAME_FORSTATISTICS", dr);
                    }
                    pagontent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(pagontent);
                    break;
                }
                // Plays only when the statistics extra is a DownloadRecord, since instanceof
                // already rejects null. The IS_IN_VIPPAY_FROM_PUSH flag is written only on a fresh
                // create.
                case 7: {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    Serializable statistics = IntentUtils.getSerializableExtra(intent, "EXTRA_NAME_FORSTATISTICS");
                    if (statistics != null && statistics instanceof DownloadRecord) {
                        DownloadRecord downloadRecord = (DownloadRecord) statistics;
                        if (fromCreate) {
                            SharedPreferencesFactory.set(this, "IS_IN_VIPPAY_FROM_PUSH", true);
                        }
                        ControllerManager.getPlayerControllerCheckVip().play("bd23016a870d1ba1", this, downloadRecord.getAlbumId(),
                                downloadRecord.getTvId(), PlayerActivity.class, AccountUIActivity.class, new Object[0]);
                    }
                    break;
                }
                // The view object is passed to the page only on a new intent. It is cleared in
                // both cases, so it is used at most once.
                case 8:
                    if (fromCreate) {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    } else {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), PhoneGlobals.viewObject);
                    }
                    PhoneGlobals.viewObject = null;
                    BillboardLauncher.getInstance().showBillboard(0L, this, null, 1);
                    break;
                case 9:
                case 10: {
                    // The pingback extra is dereferenced straight away, so these push types must
                    // carry it.
                    PushPingbackInfo info =
                            (PushPingbackInfo) intent.getSerializableExtra("message_pingback_key");
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    String payType = info.getVipPid();
                    String productId = info.getVipServiceCode();
                    String feTag = info.getFc();
                    // The fc tag becomes "" when empty, and its second '_' segment when it has
                    // one. "abc_123_x" gives "123". "abc_" splits to ["abc"], because split drops
                    // trailing empty strings, so it stays "abc_".
                    if (TextUtils.isEmpty(feTag)) {
                        feTag = "";
                    } else if (feTag.contains("_")) {
                        String[] ids = feTag.split("_");
                        if (ids.length > 1) {
                            feTag = ids[1];
                        }
                    }
                    PayController.getInstance(instance).toDefaultVipPayView(payType, productId, "", 50001, "", feTag, PhonePayActivity.class);
                    break;
                }
                case 11:
                case 22:
                case 24: {
                    openDefaultPage();
                    PhoneGlobals.viewObject = null;
                    // The URL and its type (default 1) go to the billboard launcher after the
                    // default page opens.
                    String url = IntentUtils.getStringExtra(intent, "webview_url");
                    int type = IntentUtils.getIntExtra(intent, "webview_url_type", 1);
                    BillboardLauncher.getInstance().showBillboard(0L, this, url, type);
                    break;
                }
                case 25: {
                    openDefaultPage();
                    PhoneGlobals.viewObject = null;
                    // The URL type chooses the openPushPage branch and the URL is passed as its
                    // videoId. No feeds token is sent, and the pingback extra must be present
                    // unless the type is 6.
                    String goURL = IntentUtils.getStringExtra(intent, "webview_url");
                    int goType = IntentUtils.getIntExtra(intent, "webview_url_type", 1);
                    PushPingbackInfo info = (PushPingbackInfo) intent.getSerializableExtra("message_pingback_key");
                    openPushPage(goType, goURL, info, null);
                    break;
                }
                case 26: {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    Serializable entity = IntentUtils.getSerializableExtra(intent, "GAME");
                    Logger.log(TAG, "showGameDownloadManager start");
                    if (entity != null && entity instanceof Game) {
                        Game game = (Game) entity;
                        Logger.log(TAG, "showGameDownloadManager");
                        PPSGameLibrary.appstoreTransfer(instance, "push_yun", game, 5);
                    }
                    break;
                }
                // A push without both album and tv ids just opens the download page. Otherwise a
                // PushMessage is built from the extras, with pingback fields copied when present.
                case 27: {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    String albumId = IntentUtils.getStringExtra(intent, "AlbumId");
                    String tvId = IntentUtils.getStringExtra(intent, "tvId");
                    String msgContent = IntentUtils.getStringExtra(intent, "msgContent");
                    String msgTitle = IntentUtils.getStringExtra(intent, "msgTitle");
                    if (StringUtils.isEmpty(albumId) || StringUtils.isEmpty(tvId)) {
                        Logger.log("chu", "进入离线下载中心的点击事件的处理");
                        openDownloadPage();
                    } else {
                        Logger.log("chu", "来自未开启客户端的进入离线下载中心的消息处理");
                        PushPingbackInfo pingbackInfo =
                                (PushPingbackInfo) IntentUtils.getSerializableExtra(intent, "message_pingback_key");
                        PushMessage pushMsg = new PushMessage();
                        pushMsg.albumId = albumId;
                        pushMsg.tvId = tvId;
                        pushMsg.content.title = msgTitle;
                        pushMsg.content.text = msgContent;
                        pushMsg.pageType = intentStarPage;
                        if (pingbackInfo != null) {
                            pushMsg.content.messageId = pingbackInfo.getMessageId();
                            pushMsg.subType = pingbackInfo.getSubType();
                            pushMsg.sdk = pingbackInfo.getSdk();
                            pushMsg.content.extInfo = pingbackInfo.getExtInfo();
                            pushMsg.showPos = pingbackInfo.getShowPos();
                            pushMsg.showType = pingbackInfo.getShowType();
                        }
                        // Before initialization the message is kept for later. After it, the
                        // message goes to messageHandler as what 13 and is processed on the main
                        // looper.
                        if (!isInitialized) {
                            Logger.log("chu", "客户端还没有完成绑定远程service");
                            hasPendingPush = true;
                            pendingPushMessage = pushMsg;

                        } else {
                            Logger.log("chu", "客户端已经成功的绑定远程service");
                            Message msg = new Message();
                            msg.what = 13;
                            msg.obj = pushMsg;
                            messageHandler.sendMessage(msg);
                        }
                        hasPendingPushMessage = true;
                    }
                    break;
                }
                // If the VIP page is already present, it is replaced directly. Otherwise the index
                // page is opened first so the VIP page sits on top of it.
                case 36:
                case 37:
                    if (hasCurrentPage(PhoneUiPage.PHONE_VIP.ordinal())) {
                        replaceUIPage(PhoneUiPage.PHONE_VIP.ordinal(), null);
                    } else {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                        replaceUIPage(PhoneUiPage.PHONE_VIP.ordinal(), null);
                    }
                    break;
                case 40:
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    openWebView(intent);
                    break;
                case 41:
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    openAppstoreActivity(intent);
                    break;
                default:
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                    break;
            }

        } else {
            // -1 means no explicit page. On create, a saved page is restored if there is one.
            // Otherwise the index page opens with the global view object, which is then cleared,
            // and a local mainpage broadcast is sent. On a new intent, the index page opens with
            // the view object, which is not cleared. URI actions are handled afterwards in both
            // cases.
            int openIndex = IntentUtils.getIntExtra(intent, "openIndex", -1);
            if (-1 == openIndex) {
                if (fromCreate) {
                    if (savedPageId != -1) {
                        restoreMainPage();
                    } else {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), PhoneGlobals.viewObject);
                        PhoneGlobals.viewObject = null;
                        Intent i = new Intent("com.velreren.video.navi.mainpage");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                    }
                } else {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), PhoneGlobals.viewObject);
                }
                handleUriIntent(intent);
            } else {
                if (openIndex == PhoneUiPage.PHONE_INDEX.ordinal()) {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), "");
                } else if (openIndex == PhoneUiPage.PHONE_CATEGORY.ordinal()) {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), "");
                    String categoryId = IntentUtils.getStringExtra(intent, "cid");
                    if (!StringUtils.isEmpty(categoryId)) {
                        try {
                            PhoneCategoryUINew.open(this,
                                    ServiceManager.getInstance().findCategory(IntentUtils.getStringExtra(intent, "cid")));
                        } catch (Exception e) {
                            if (Logger.isDebug()) {
                                UIUtils.toast(this, "跳转失败" + e.getLocalizedMessage());
                            }
                        }
                    } else {
                        openUIPage(PhoneUiPage.PHONE_CATEGORY.ordinal(), "");
                    }
                } else if (openIndex == PhoneUiPage.PHONE_MY.ordinal()) {
                    if (hasCurrentPage(PhoneUiPage.PHONE_MY.ordinal())) {
                        replaceUIPage(PhoneUiPage.PHONE_MY.ordinal(), null);
                    } else {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), "");
                        replaceUIPage(PhoneUiPage.PHONE_MY.ordinal(), null);
                    }
                } else if (openIndex == PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal()) {
                    if (hasCurrentPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal())) {
                        replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal(), null);
                    } else {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), "");
                        replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal(), null);
                    }
                } else if (openIndex == PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal()) {
                    if (hasCurrentPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal())) {
                        replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal(), null);
                    } else {
                        openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), "");
                        replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal(), null);
                    }
                } else if (openIndex == 1000001) {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), "");
                    Intent searchIntent = new Intent();
                    searchIntent.putExtra("COME_FROM_TRUE", IntentUtils.getBooleanExtra(intent, "COME_FROM_TRUE", false));
                    searchIntent.setClass(this, PhoneSearchActivity.class);
                    startActivity(searchIntent);
                    if (QYVideoLib.s_globalContext != null) {
                        try {
                            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_notifycation_to_searchpage", "通知栏进入搜索");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                }
            }
        }
    }

    /**
     * Routes the given message the same way as showBottomTipsFromPushMsg, to the index or category
     * page only.
     */
    void showPushMessageTips(PushMessage pushMessage) {
        Logger.log("tips", TAG + ":showBottomTipsFromPushMsg: start");
        if (getCurrentUIPage() instanceof PhoneIndexUINew) {
            Logger.log("tips", TAG + ":showBottomTipsFromPushMsg: phone index ui new");
            ((PhoneIndexUINew) getCurrentUIPage()).showTipsFromPushMsg(pushMessage);
        } else if (getCurrentUIPage() instanceof PhoneCategoryUINew) {
            Logger.log("tips", TAG + ":showBottomTipsFromPushMsg: PhoneCategoryListUINew");
            ((PhoneCategoryUINew) getCurrentUIPage()).showBottomTips(pushMessage);
        }
    }

    /**
     * Handles only intents whose data URI has a non-empty query. That URI is rebroadcast with the
     * mp4player action and true is returned; every other intent returns false.
     */
    private boolean sendUriToPlayer(Intent intent) {
        boolean isHandled = false;
        Uri uri = intent.getData();
        if (uri != null && !StringUtils.isEmpty(uri.getQuery())) {
            if (IntentUtils.getBooleanExtra(intent, "isFromQiyiWidget", false)) {
            }
            String uriBaiduData = uri.toString();
            Logger.log("MainActivity", "uriBaiduData:" + uriBaiduData);
            Intent baiduBileizhenIntent = new Intent("android.intent.action.qiyivideo.mp4player");
            baiduBileizhenIntent.setData(uri);
            sendBroadcast(baiduBileizhenIntent);
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * The target URL comes from the webview_url extra, and the page title is a fixed string
     * resource.
     */
    private void openWebView(Intent intent) {
        String url = IntentUtils.getStringExtra(intent, "webview_url");
        Intent commonWebViewIntent = new Intent(this, CommonWebViewActivity.class);
        commonWebViewIntent.putExtra("intent_jump_url", url);
        commonWebViewIntent.putExtra("title", getResources().getString(R.string.phone_qiyi_webview_title));
        startActivity(commonWebViewIntent);
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Does nothing when no instance is live. If the embedded player page is showing, it is exited
     * through PlayerTracker first. moveTaskToBack(true) then moves the whole task back, even when
     * this activity is not at its root. A live instance is assumed to have a current page.
     */
    public static void moveToBackground() {
        if (MainActivity.instance != null) {
            if (MainActivity.instance.getCurrentUIPage().getId() == PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal()) {
                PlayerTracker.exitPlayer(MainActivity.instance);
            }
            MainActivity.instance.moveTaskToBack(true);
        }
    }

    /**
     * Sends page event "21" before the dialog is built. The dialog has only a negative button,
     * handled by IgnoreModeListener.
     */
    final void showIgnoreModeDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        PageType.send(getApplicationContext(), "21", "pps_home", "popup_ignorechangemode", null);

        builder.setTitle(getString(R.string.font_ignore_title)).setMessage(getString(R.string.font_ignore_msg))
        .setNegativeButton(getString(R.string.font_ignore_now), new IgnoreModeListener(this))
        .create().show();
    }

    /**
     * 保存搜索框AB测试flag
     */
    final void saveSearchAbTestFlag() {
        // seaInColor equal to 1 stores true; any other value stores false. apply() writes
        // asynchronously.
        boolean searchColor = QYVideoLib.mInitApp.seaInColor == 1;
        SharedPreferences sps = getApplicationContext().getSharedPreferences("search_text_ab_test_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sps.edit();
        edit.putBoolean("search_text_ab_test_flag", searchColor);
        edit.apply();
    }

    /**
     * Shows at most one thing. The card guide dialog needs the home page, list mode, listC equal
     * to 1 and the guide not yet checked. The placard overlay needs the home page, non-list mode
     * and the guide not yet checked. Otherwise the app-store check runs, so that check is skipped
     * whenever a guide is shown. The page event is sent in every case.
     */
    final void checkGuideState() {
        final boolean isCurrentHomepage = getCurrentUIPage() instanceof PhoneIndexUINew;
        boolean hasCheckedCardGuide = SharedPreferencesFactory.getCardGuideFlag(getApplicationContext(), false);
        boolean shouldNotify = QYVideoLib.mInitApp.listC == 1;
        final boolean isCurrentModeList = SettingModeUtils.isSettingModeList(this);
        Logger.e(TAG, "isCurrentHomepage =" + isCurrentHomepage + ",hasCheckedCardGuide = " + hasCheckedCardGuide + ",shouldNotify = " + shouldNotify
                + " ,isCurrentModeList = " + isCurrentModeList);
        String page = "pps_home";
        if (!isCurrentModeList) {
            page = "504091_0";
        }
        PageType.send(getApplicationContext(), "22", page, null, null);

        if (isCurrentHomepage && isCurrentModeList && shouldNotify && !hasCheckedCardGuide) {
            showCardGuideDialog();
        } else {
            if (isCurrentHomepage && !isCurrentModeList && !hasCheckedCardGuide) {
                showPlacardGuide();
            } else {
                checkAppStore();
            }
        }
    }

    /**
     * Title and message come from the init config fields ind1 and ind2 when they are non-empty,
     * and fall back to string resources otherwise. The two buttons are handled by the card guide
     * confirm and cancel listeners.
     */
    private void showCardGuideDialog() {
        InitApp initApp = QYVideoLib.mInitApp;
        Logger.e(TAG, "checkCardGuide initApp.mCardGuide = " + initApp.listC + ",initApp.mCardGuideTitle" + initApp.ind1
                + ",initApp.mCardGuideMsg" + initApp.ind2);
        // 标题
        String title = TextUtils.isEmpty(initApp.ind1) ? getString(R.string.card_mode_guid_title) : initApp.ind1;
        // 消息
        String msg = TextUtils.isEmpty(initApp.ind2) ? getString(R.string.card_mode_guid_msg) : initApp.ind2;
        // 确定
        String posBtnStr = getString(R.string.card_mode_title);
        // 取消
        String negBtnStr = getString(R.string.ign);
        new DialogBuilder(this).setTitle(title).setMessage(msg)
        .setPositiveButton(posBtnStr, new CardGuideConfirmListener(this)).setNegativeButton(negBtnStr, new CardGuideCancelListener(this))
        .create().show();
        PageType.send(getApplicationContext(), "21", "pps_home", "popup_changehomemode", null);
    }

    /**
     * 切换到列表模式
     */
    final void switchToListMode() {
        // Writes mode "2", the same value onCreate stores for packages that
        // SettingModeUtils.isPpsPackage does not recognise. It refreshes the index page only if
        // that page is current, then rebuilds the default tabs, so tabController must already
        // exist.
        SharedPreferencesFactory.setSettingMode(getApplicationContext(), "2");
        BaseUIPage currentPage = getCurrentUIPage();
        if (currentPage instanceof PhoneIndexUINew) {
            ((PhoneIndexUINew)currentPage).refreshPage();
        }
        tabController.initDefaultTabs();
    }

    /**
     * Checks the shared card guide flag again, so the overlay is not added once the guide has been
     * checked. The overlay fills the outer container.
     */
    private void showPlacardGuide() {
        boolean hasCheckedPlacardGuide = SharedPreferencesFactory.getCardGuideFlag(getApplicationContext(), false);
        Logger.e(TAG, "showPlacardGuide hasCheckedPlacardGuide = " + hasCheckedPlacardGuide);
        if (hasCheckedPlacardGuide) {
            return;
        }
        View placardView = new ViewStateSwitcher().createView(this, new PlayerStateListener(this), true);
        container.addView(placardView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Uses the same card guide flag as the placard guide, but a different listener and false as
     * the last argument to createView.
     */
    final void showSwitchGuide() {
        boolean hasCheckedCardGuide = SharedPreferencesFactory.getCardGuideFlag(getApplicationContext(), false);
        Logger.e(TAG, "showSwitchGuide hasCheckedCardGuide = " + hasCheckedCardGuide);
        if (hasCheckedCardGuide) {
            return;
        }
        View adView = new ViewStateSwitcher().createView(this, new AdVisibilityListener(this), false);
        container.addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The unregister is skipped when
     * registration never happened.
     */
    private void registerUsbReceiver() {
        usbTransferReceiver = new TransferReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iqiyi.client.usb.transfer");
        registerReceiver(usbTransferReceiver, intentFilter);
    }

    private void unregisterUsbReceiver() {
        if (null != usbTransferReceiver) {
            unregisterReceiver(usbTransferReceiver);
        }
    }

    /**
     * Shows the popup ad only when the manager reports none already showing. Dismissal and events
     * go to PopupAdListener.
     */
    public void showPopupAd() {
        if (!PopupAdManager.getInstance(this).isShowing()) {
            PopupAdManager.getInstance().show(this, new PopupAdListener(this));
        }
    }

    /**
     * Type 0 asks a confirm-or-cancel question handled by the two USB listeners. Types 1 and 2
     * show the same no-local message, types 3 to 5 show the same error, and other values show
     * nothing. Every dialog is non-cancelable, so the user must press a button.
     */
    protected void showReturnMessage(int type) {
        Logger.log("ljq", "myTranslateHandler=showReturnMessage:" + type);
        switch (type) {
            case 0:
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.baidu_bileizhen_no_usb))
                        .setPositiveButton(getActivity().getString(R.string.baidu_bileizhen_usb_confirm), new UsbDialogPositiveListener(this))
                        .setNegativeButton(getActivity().getString(R.string.login_tip_cancel), new UsbDialogNegativeListener(this)).setCancelable(false).show();

                break;
            case 1:
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.baidu_bileizhen_no_local))
                        .setPositiveButton(getActivity().getString(R.string.login_tip_confirm), null).setCancelable(false).show();

                break;
            case 2:
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.baidu_bileizhen_no_local))
                        .setPositiveButton(getActivity().getString(R.string.login_tip_confirm), null)
                        .setCancelable(false).show();
                break;
            case 3:
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.baidu_bileizhen_error))
                        .setPositiveButton(getActivity().getString(R.string.login_tip_confirm), null).setCancelable(false).show();
                break;
            case 4:
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.baidu_bileizhen_error))
                        .setPositiveButton(getActivity().getString(R.string.login_tip_confirm), null).setCancelable(false).show();
                break;
            case 5:
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.baidu_bileizhen_error))
                        .setPositiveButton(getActivity().getString(R.string.login_tip_confirm), null).setCancelable(false).show();
                break;
            default:
                break;
        }

    }

    /**
     * Returns without effect below API 11. The update is posted with runOnUiThread, so background
     * threads may call this.
     */
    public void updateFindPageMessageCount(final int count, final int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        Logger.e("update_reddot", "updataFindPageMessageCount: type is " + type + "; count is " + count);
        runOnUiThread(new FindPageCountRunnable(this, type, count));
    }

    public void updatePaoPaoItemMessageCount(final int count, final int type, final String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        Logger.e("update_reddot",
                "updatePaoPaoItemMessageCount: type is " + type + "; count is " + count + "; url is " + url);
        paoPaoCount = count;
        paoPaoUrl = url;
        paoPaoType = type;
        runOnUiThread(new PaoPaoCountRunnable(this, count, type, url));
    }

    public void onHandleIntent(Intent intent) {
    }

    public void hideQimoEntry() {
        hideQimoIcon();
    }

    public void showQimoEntry() {
        showQimoIcon();
    }

    /**
     * Missing extras default to id -1 and back_where true. A JSONException is printed, and the
     * transfer still runs with the fields added before the failure.
     */
    private void openAppstoreActivity(Intent intent) {
        Logger.e(TAG, "toAppstore");
        long id = intent.getLongExtra("activity_id", -1L);
        String qipid = intent.getStringExtra("activity_qipid");
        String title = intent.getStringExtra("activity_title");
        boolean backWhere = intent.getBooleanExtra("back_where", true);
        String activity_source = intent.getStringExtra("activity_source");
        JSONObject json = new JSONObject();
        try {
            json.put("activity_id", id);
            json.put("activity_qipid", qipid);
            json.put("activity_title", title);
            json.put("back_where", backWhere);
            json.put("activity_source", activity_source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PPSGameLibrary.appstoreTransfer(this, activity_source, null, 20, json);

    }

    /**
     * Stores the word in two preference locations. mainpage_default_keyword_sharedpreference is
     * the one refreshDefaultWord reads back. The same action is then broadcast through both
     * CardBroadcastManager and LocalBroadcastManager, so listeners on either manager receive it.
     */
    public void setDefaultWord(String curWord) {
        Logger.e(TAG, "setDefaultWord" + curWord);

        // 缓存当前默认词
        SharedPreferencesFactory.setSearchDefaultWord(this, curWord);
        SharedPreferences sharedPreferences = getSharedPreferences("mainpage_default_keyword_sharedpreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_word", curWord);
        editor.apply();

        Intent intentCard = new Intent("com.velreren.search.mainpage.default.keyword");
        intentCard.putExtra("key_word", curWord);
        CardBroadcastManager.getInstance().sendBroadcast(intentCard);

        Intent intentPhone = new Intent("com.velreren.search.mainpage.default.keyword");
        intentPhone.putExtra("key_word", curWord);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentPhone);
    }

    /**
     * Recreates the shortcut as needed and resets the client open message count. It then records
     * the current version, so the next checkVersionUpgrade sees no change.
     */
    private void onVersionUpgraded(String currentVersion) {
        updateShortcutIcon();
        SharedPreferencesFactory.setClientOpenMessage(getActivity(), 0);
        SharedPreferencesFactory.set(getActivity(), "KEY_VERSION_UPGRADE", currentVersion);
        setFirstLaunch(true);
    }

    /**
     * 下拉刷新首页时换成下一个搜索默认词；还没有默认词时去加载
     */
    public void refreshDefaultWord() {
        String next = null;
        synchronized (this) {
            if (defaultWords != null && !defaultWords.isEmpty()) {
                String current = getSharedPreferences("mainpage_default_keyword_sharedpreference", Context.MODE_PRIVATE).getString("key_word", "");
                // Picks the word after the current one and wraps at the end. With [a, b, c],
                // current "b" gives c and current "c" gives a. A current word not in the list
                // gives indexOf -1, which becomes 0, so the first word a. setDefaultWord runs
                // outside the lock.
                next = defaultWords.get((defaultWords.indexOf(current) + 1) % defaultWords.size());
            }
        }
        if (next != null) {
            setDefaultWord(next);
        } else {
            loadDefaultWords();
        }
    }

    public void updateDefaultWordCache(ArrayList<String> defaultWords) {
        synchronized (this) {
            Logger.e(TAG, "updateDefaultWordCache");
            // Keeps the caller's list object itself, so later changes the caller makes to that
            // list show up here.
            this.defaultWords = defaultWords;
        }
    }

    public void showBottomTipsJoinAction(AtNotice ationNotice) {
        Logger.log("tips", TAG + ":showBottomTipsJoinAction: start");
        // A non-null notice is stored in QYVideoLib.ationNotice even when no tip is shown. The tip
        // appears on the index page when showPages contains "1", and on the category page when it
        // contains "2".
        if (ationNotice != null) {
            QYVideoLib.ationNotice = ationNotice;
            if (getCurrentUIPage() instanceof PhoneIndexUINew && ationNotice.getShowPages().contains("1")) {
                showTipsJoinAction(findViewById(R.id.main_tips_anchor), true, ationNotice, "1");
            } else if (getCurrentUIPage() instanceof PhoneCategoryUINew && ationNotice.getShowPages().contains("2")) {
                showTipsJoinAction(findViewById(R.id.main_tips_anchor), true, ationNotice, "2");
            }
            return;
        }
        Logger.log("tips", TAG + ":notice is null");
    }

    @Override
    public void onItemClick(NaviPopupItem item, int position) {
        // Popup items map to tabs starting at index 3, so popup position 0 updates tab 3. The
        // item's own dot flag is then cleared.
        tabController.updateTabRedDot(position + 3, tabController.tabIds[position + 3], true);
        item.showRedDot = false;
    }

    private void selectTabIndex(int pageIndex) {
        tabController.selectTab(pageIndex);
    }

    /**
     * Fetches only when a network is available and the user is not logged in. The task object is
     * handed to AccountDataCallback along with the context.
     */
    private void loadAccountData(final Context mContext) {
        boolean hasNetWork = NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) != null;
        if (!hasNetWork || UserInfoController.isLogin(null)) {
            return;
        }
        IfaceAccountDataTask task = new IfaceAccountDataTask();
        task.todo(mContext, TAG, new AccountDataCallback(this, task, mContext), 369);
    }

    private void handleUriIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // A search action with "to" equal to "0" gives type 0 and starts search for result
            // with code 1987, and onActivityResult may then finish this activity. Any other value,
            // including a missing one, gives type 1 and a plain start.
            String action = uri.getQueryParameter("action");
            if ("android.intent.action.search".equals(action)) {
                String backToPlayer = uri.getQueryParameter("to");
                int backToPlayerType = !String.valueOf(0).equals(backToPlayer) ? 1 : 0;
                Intent searchintent = new Intent(this, PhoneSearchActivity.class);
                searchintent.putExtra("INTENT_KEY_FOR_BACK_TO", backToPlayerType);
                if (backToPlayerType != 0) {
                    startActivity(searchintent);
                } else {
                    startActivityForResult(searchintent, 1987);
                }
            } else if ("PLUGIN_ISHOW_LIVEROOM".equals(action) || "PLUGIN_ISHOW_HOMEPAGE".equals(action)) {
                // Plugin launches are anchored to the focused view, or to the main container when
                // nothing has focus.
                View v = getCurrentFocus() != null ? getCurrentFocus() : findViewById(R.id.rl_main_contaienr);
                PluginUtils.launchPluginByAction(this, v, uri.toString(), "");
            }
        }
    }

    private void setFirstLaunch(boolean isFirstLaunch) {
        MainActivity.firstLaunch = isFirstLaunch;
    }

    /**
     * Keeps the tab bar in step with the page. Both square pages select the "find" tab, the
     * embedded player selects none, and a tab key not in the controller selects nothing.
     */
    private void selectTabForPage(int pageId) {
        if (tabController != null) {
            if (pageId == PhoneUiPage.PHONE_INDEX.ordinal()) {
                if (tabController.indexOfTab("rec") >= 0) {
                    selectTabIndex(tabController.indexOfTab("rec"));
                }

            } else if (pageId == PhoneUiPage.PHONE_CATEGORY.ordinal()) {
                if (tabController.indexOfTab("nav") >= 0) {
                    selectTabIndex(tabController.indexOfTab("nav"));
                }

            } else if (pageId == PhoneUiPage.PHONE_MY.ordinal()) {
                if (tabController.indexOfTab("my") >= 0) {
                    selectTabIndex(tabController.indexOfTab("my"));
                }

            } else if (pageId == PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal()) {
                if (tabController.indexOfTab("find") >= 0) {
                    selectTabIndex(tabController.indexOfTab("find"));
                }

            } else if (pageId == PhoneUiPage.PHONE_VIP.ordinal()) {
                if (tabController.indexOfTab("vip") >= 0) {
                    selectTabIndex(tabController.indexOfTab("vip"));
                }

            } else if (pageId == PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal()) {
                if (tabController.indexOfTab("find") >= 0) {
                    selectTabIndex(tabController.indexOfTab("find"));
                }

            }
        }
    }

    /**
     * Starts a new unpooled thread on every call.
     */
    protected void loadDataAsync(final boolean onProgressBar) {
        new Thread(new LoadDataRunnable(this, onProgressBar)).start();
    }

    /**
     * The bar shows only in home mode without a SmartBar; any other combination hides it.
     */
    public void showBottomBar(boolean homeMode) {
        if (!homeMode || (SmartBarUtils.hasSmartBar())) {
            tabController.setBottomBarVisibility(View.GONE);
        } else {
            tabController.setBottomBarVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the saved page stack with WebViewEventListener, then clears savedPageId so later
     * launches do not restore again.
     */
    public void restoreMainPage() {
        restoreUIPage(new WebViewEventListener(this));
        savedPageId = -1;
    }

    public void refreshTabState() {
        if (tabController != null) {
            tabController.restoreRedDots();
        }
    }

    /**
     * Affects only the action-bar tabs used on the SmartBar path. onPause hides them and onResume
     * shows them again.
     */
    public void setTabsVisibility(final int visibility) {
        if (SmartBarUtils.hasSmartBar() && getActionBar().getTabCount() > 0) {
            for (int i = 0; i < getActionBar().getTabCount(); i++) {
                getActionBar().getTabAt(i).getCustomView().setVisibility(visibility);
            }
        }
    }

    @Override
    public boolean canScollFinish() {
        return false;
    }

    @Override
    public void changeState(int uid) {
        Logger.log(TAG, "changeState uid:" + uid);
        // Page changes drive the tab selection through selectTabForPage.
        selectTabForPage(uid);
    }

    /**
     * Limits the search default word task to 1 retry and a timeout of 1 before starting it. The
     * result is handled by DefaultWordCallback, and errors are printed.
     */
    public void getDefaultWord() {
        Logger.e(TAG, "getDefaultWord");
        try {
            IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.setMaxRetriesAndTimeout(1, 1);
            IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.todo(this, "IfaceSearchDefaultWordsTask", new DefaultWordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDefaultWordFromCache() {
        synchronized (this) {
            Logger.e(TAG, "updateDefaultWordFromCache");
            // Starts from a built-in fallback word when nothing is cached. A single cached word is
            // used as is, and two or more give a random pick. setDefaultWord is called while the
            // lock is held.
            String curWord = "搜全网";
            if (defaultWords != null && defaultWords.size() > 0) {
                if (defaultWords.size() == 1) {
                    curWord = defaultWords.get(0);

                } else {
                    Random r = new Random();
                    int index = r.nextInt(defaultWords.size());
                    curWord = defaultWords.get(index);

                }
            }
            setDefaultWord(curWord);
        }

    }

    public void checkVersionUpgrade() {
        // Deletes the dark shortcut unless the delete_iqiyi_darkicon preference is true.
        if (!SharedPreferencesFactory.get(getActivity(), "delete_iqiyi_darkicon", false)) {
            UITools.deleteDarkShortCutIcon(getActivity(), R.string.iqiyi_quick_start_dark);
        }
        // A missing stored version defaults to "3.0", so any other client version counts as an
        // upgrade the first time. For example, stored "3.0" with current "8.1" runs
        // onVersionUpgraded and then stores "8.1".
        String oldVersion = SharedPreferencesFactory.get(getActivity(), "KEY_VERSION_UPGRADE", "3.0");
        String currentVersion = QYVideoLib.getClientVersion(getActivity());
        if (!oldVersion.equals(currentVersion)) {
            setFirstLaunch(false);
            onVersionUpgraded(currentVersion);
        }
    }

    @Override
    protected int getProcessStrategy() {
        return 2;
    }

    /**
     * Passes the file path from getBaiduBileizhenFilePath to PlayerActivity. If no activity can
     * start, a play-error toast is shown instead.
     */
    protected void playBaiduBileizhen() {
        try {
            Intent i = new Intent();
            i.setClass(this, PlayerActivity.class);
            i.putExtra("baidubileizhen", getBaiduBileizhenFilePath());
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.phone_download_detail_other_play_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleMessageFromUIPage(int pageId, Object... args) {
        // Only messages from the embedded player page are acted on, and that page is exited. The
        // args are ignored.
        if (pageId == PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal()) {
            exitCurrentUIPage();
        }

    }

    protected void onPostInit() {

    }

    @Override
    protected IUIPageController initIUIPageController() {
        return UIPageControllerFactory.create(this);
    }

    public Handler getInitDataHandler() {
        return initDataHandler;
    }

    public Handler getTipsHandler() {
        return tipsHandler;
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Creates the controller on first use, so this getter never returns null.
     */
    public NaviUiController getTabController() {
        if (tabController == null) {
            initTabController();
        }
        return tabController;
    }

    /**
     * Does nothing without a network. Otherwise the task object and context are handed to
     * AppConfigCallback.
     */
    private void loadAppConfig(Context context) {
        boolean hasNetWork = NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null;
        if (false == hasNetWork) {
            return;
        }
        IfaceAppConfigTask task = new IfaceAppConfigTask();
        task.todo(context, TAG, new AppConfigCallback(this, task, context), 203);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result carrying a positive recevied_count notifies the download manager, whatever
        // the request code. Only when there is none does the search request code 1987 finish this
        // activity. super is called in every case.
        if (data != null && data.getIntExtra("recevied_count", 0) > 0) {
            DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(new DownloadMessage(1073741834));
        } else {
            if (requestCode == 1987) {
                Logger.log(MainActivity.class.getSimpleName(), "requestCode == PhoneSearchActivity.REQUEST_CODE_FOR_BACK_TO_QUIT");
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The cast holds because the embedded player ordinal is registered to EmbeddedPlayerUI in
        // registerUIPages.
        if (getCurrentPageId() != 0 && getCurrentPageId() == PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal()) {
            ((EmbeddedPlayerUI) getCurrentUIPage()).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startTime = TimeRecorder.now();
        super.onCreate(savedInstanceState);
        // savedPageId stays -1 when the bundle has no page id. The statistics entry is kept only
        // if it is a DownloadRecord.
        if (savedInstanceState != null) {
            savedPageId = savedInstanceState.getInt(PAGE_ID, savedPageId);
            Serializable serializable = savedInstanceState.getSerializable("EXTRA_NAME_FORSTATISTICS");
            if (serializable instanceof DownloadRecord) {
                statisticsInfo = (DownloadRecord) serializable;
            }
        }
        Logger.log("time-", "1111");
        Logger.log("CommonMethod", "mainActivity onCreate");

        CommonMethod.setInitDataHandler(initHandler);
        CommonMethod.setUpdateTabHandler(tabHandler);
        // 监听用户信息变化
        if (QYVideoLib.getUserInfo() != null) {
            if (userObserver == null) {
                userObserver = new UserInfoObserver(this);
            }
            QYVideoLib.getUserInfo().addObserver(userObserver);
        }

        Logger.log("vip_log", "ControllerManager.getUserInfoController() :" + ControllerManager.getUserInfoController());
        if (ControllerManager.getUserInfoController() != null) {
            ControllerManager.getUserInfoController().handleLogoutInfo();
        }

        // Set before the later code in this method that reads MainActivity.instance, such as the
        // mode checks and openDownloadPage.
        instance = this;
        isSendBaiduPathDelivery = false;

        getWorkHandler().post(new LocalViewObjectRunnable(this));

        long initTimePackage = TimeRecorder.now();
        loadDefaultWords();

        long initTimePackage2 = TimeRecorder.now();

        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "initPackage", initTimePackage2 - initTimePackage);
        if (screenWidth == 0) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }

        Long startTm = 0L;
        if (Logger.isDebug()) {
            startTm = System.currentTimeMillis();
        }

        Intent intent = getIntent();
        // A null intent returns here, before the layout, tabs, receivers and page routing are set
        // up.
        if (intent == null) {
            return;
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The theme is set before setContentView so that it applies to the layout inflated below.
        if (SmartBarUtils.hasSmartBar()) {
            setTheme(R.style.Theme_Default_AppTheme);
        } else {
            setTheme(R.style.Theme_Middle);
        }

        long initTimeLayout1 = TimeRecorder.now();
        // The image loader is initialized only when Fresco has not been yet, and before the layout
        // is inflated.
        if (!Fresco.hasBeenInitialized())
            AppInitializer.getInstance().initImageLoader(this);

        setContentView(R.layout.main_ui_tab_layout_new);

        long initTimeLayout2 = TimeRecorder.now();

        ViewGroup mainContentView = (ViewGroup) findViewById(R.id.rl_main_contaienr);
        setMainContainer(mainContentView);
        // The main container's direct parent must be a FrameLayout, or this cast throws. The guide
        // overlays are later added to that parent.
        container = (FrameLayout) mainContentView.getParent();
        // 注册UI页面
        registerUIPages();
        // With a SmartBar, action-bar tabs are used and the bottom bar is hidden. Otherwise a
        // missing setting mode is first set to "1" for packages that isPpsPackage recognises and
        // to "2" for all others, then the bottom bar is shown.
        if (SmartBarUtils.hasSmartBar()) {
            setupActionBarTabs();
            initTabController();
            tabController.setBottomBarVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(SharedPreferencesFactory.getSettingMode(this, ""))) {
                if (SettingModeUtils.isPpsPackage(this)) {
                    SharedPreferencesFactory.setSettingMode(this, "1");
                } else {
                    SharedPreferencesFactory.setSettingMode(this, "2");
                }
            }
            initTabController();
            tabController.setBottomBarVisibility(View.VISIBLE);
        }
        refreshTabState();
        // Clears NAVIBAR3 in list mode or NAVIBAR7 otherwise, then clears and hides the tab badges
        // before redrawing the red dots.
        if (tabController != null) {
            tabController.onRecycle();
            if (SettingModeUtils.isSettingModeList(MainActivity.instance)) {
                SharedPreferencesFactory.set(MainActivity.instance, "NAVIBAR3", false);
            } else {
                SharedPreferencesFactory.set(MainActivity.instance, "NAVIBAR7", false);
            }
            tabController.clearTabBadge();
            tabController.hideTabBadge();
            tabController.restoreRedDots();
        }
        long initTimeUI = TimeRecorder.now();
        networkStatus = NetWorkTypeUtils.getNetworkStatus(this);

        long discover_time = SharedPreferencesFactory.GetDiscoveryUpTimeInfo(this, 0L);
        Logger.log("CommonMethod", "onCreate: QYVideoLib.mInitApp.discoverUpTime = " + QYVideoLib.mInitApp.findMenu + "; discover_time = "
                + discover_time);
        // The discovery menu reloads when the server's findMenu time is newer than the stored one,
        // for example 200 against 150, or when the version changed. The stored time is updated
        // before the loader starts.
        if (QYVideoLib.mInitApp.findMenu > discover_time || CommonMethod.isVersionChanged()) {
            Logger.log("CommonMethod", "oncreate: getdiscoverycontent");
            SharedPreferencesFactory.setDiscoveryMenuUpTimeInfo(this, QYVideoLib.mInitApp.findMenu);
            new DiscoveryMenuLoader(tabHandler);
        }
        if (CommonMethod.isVersionChanged()) {
            SharedPreferencesFactory.setSettingRemain(MainActivity.instance, "1");
        }
        // Cleared before IntentWorkRunnable is posted, so case 27 pushes handled during this
        // create are queued.
        isInitialized = false;
        getWorkHandler().post(new IntentWorkRunnable(this, intent));
        if (PpqUtils.isEnabled()) {
            PpqUploadHelper.init(getApplicationContext());
            getWorkHandler().post(new PpqInitRunnable(this));
        }
        Logger.log("MainActivity", "action=" + intent.getAction());
        boolean hasLocalData = IntentUtils.getBooleanExtra(getIntent(), "KEY_INTENT_LOCAL_DATA", false);

        String action = null;
        if (getIntent().getData() != null) {
            action = getIntent().getData().getQueryParameter("action");
        }
        // True only when the data URI's action parameter equals the download action. A missing URI
        // or parameter gives false.
        isDownloadIntent = !TextUtils.isEmpty(action) && action.equals("android.intent.action.qiyivideo.download");
        if (hasLocalData) {
            Logger.log("MainActivity", "MainActivity onCreate 检测到从百度云推送专辑广告进入客户端主界面！");
            Logger.log("time", "MainActivity onCreate getLocalViewObject finish:" + System.currentTimeMillis());
            CommonMethod.requestInitInfo(4);
            PhoneMainUtils.playFromLocalData(this, null);
        }
        onPostInit();
        long initTimePage1 = TimeRecorder.now();

        // Picks the first page by priority: local data goes to the index page, then a download
        // intent opens the index and the download page, and anything else goes through
        // handleLaunchIntent.
        if (hasLocalData) {
            openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
        } else {
            if (isDownloadIntent) {
                openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                openDownloadPage();
            } else {
                handleLaunchIntent(getIntent(), true);
            }
        }

        long initTimePage2 = TimeRecorder.now();

        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "open page time:", initTimePage2 - initTimePage1);

        if (!QYVideoLib.isStartByBaiduBiLeiZhen) {
            getWorkHandler().post(new BaiduCommandRunnable(this));
        }

        delayedInit();

        if (Logger.isDebug()) {
            long endTm = System.currentTimeMillis();
            if (null != ControllerManager.getBootImageController() && ControllerManager.getBootImageController().isRecording) {
                ControllerManager.getBootImageController().timeLog += "MainActivity OnCreat 耗时 ：" + (endTm - startTm) + "\n";
            }
        }

        getWorkHandler().post(new CreateWorkRunnable(this));
        CustomServiceController.initPingbackSender(new PingbackSenderCallback(this));
        CustomServiceController.checkIfSendPingback(this);
        CustomServiceController.registerChangeCallback(new CustomServiceChangeCallback(this));
        // Runs on the work handler 5 seconds later, alongside delayedInit's own 5-second post on
        // the main looper.
        getWorkHandler().postDelayed(new DelayedCreateRunnable(this), 5000L);

        // The USB, network and locale receivers registered here are each unregistered in
        // onDestroy.
        registerUsbReceiver();

        DownloadHelper.sEnabled = true;

        NetworkChangeReceiver2.register(this);

        // 注册语言修改的广播接受器
        LocaleChangeReceiver.register(this);

        long initTimeSkin1 = TimeRecorder.now();

        // 初始皮肤
        SkinManager.getInstance().init();
        NaviConfigManager.getInstance().load();
        SkinManager.getInstance().apply();

        long initTimeSkin2 = TimeRecorder.now();
        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "init skin in main", initTimeSkin2 - initTimeSkin1);

        // 注册退出登录回调
        LogoutUtil.getInstance().addLogoutCallback("VipSkin", new VipSkinLogoutCallback(this));

        long endmainTime = TimeRecorder.now();

        PerformanceLogger.getInstance(getApplicationContext()).record("WelcomeActivity --> MainActivity", "end: ", this.startTime, true, false);

        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onCreate-setContentView: ", initTimeLayout2 - initTimeLayout1);

        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onCreate-initUI: ", initTimeUI - initTimeLayout2);

        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onCreate 耗时(毫秒): ", endmainTime - this.startTime);
        // The KPG action is added to the filter here, just before registering, and the receiver is
        // unregistered in onDestroy.
        kpgFilter.addAction("org.velreren.video.KPG");
        registerReceiver(kpgReceiver, kpgFilter);

        getDefaultWord();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With a SmartBar the menu is inflated, but returning false keeps the platform from
        // showing it.
        if (SmartBarUtils.hasSmartBar()) {
            getMenuInflater().inflate(R.menu.main, menu);
            return false;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(kpgReceiver);
        Logger.log("CommonMethod", "mainActivity onDestroy");
        DownloadHelper.sEnabled = false;
        unregisterUsbReceiver();
        LocaleChangeReceiver.unregister(this);
        LocaleModeManager.getInstance().removeListener(MainActivity.class.getSimpleName());

        HomePageDataLoader.resetLastRequestTime();

        // Cleanup runs on a new thread after super.onDestroy, so it may still be running when this
        // method returns.
        new Thread(new DestroyCleanupRunnable(this)).start();

        DownloadManager.getInstance(QYVideoLib.s_globalContext).unregisterObserver(this);
        if (QYVideoLib.getUserInfo() != null) {
            QYVideoLib.getUserInfo().deleteObserver(userObserver);
        }
        SharedPreferencesFactory.getDiscoveryTimeChangeSharedPrefs(QYVideoLib.s_globalContext).unregisterOnSharedPreferenceChangeListener(
                discoveryPrefsListener);
        // The push service is unbound only when PushServiceManager reports it bound.
        if (PushServiceManager.bound) {
            PushServiceManager.getInstance().unbindPushService();
        }
        SharedPreferencesFactory.setSettingAlreadyRemind(this, "0");
        SharedPreferencesFactory.set(this, "PRO_OPEN", false);
        SharedPreferencesFactory.setErrorReStartCount(PhoneGlobals.appContext, 0);
        releaseResources();
        PushMessageHandler.getInstance(PhoneGlobals.appContext).setCallbackHandler((Handler) null);

        // initDataHandler is dropped only when message 12 was still pending; otherwise it keeps
        // its value. tipsHandler loses any pending message 11 and is always set to null, and that
        // null is then given to PushMessageHandler.
        if (initDataHandler != null && initDataHandler.hasMessages(12)) {
            initDataHandler.removeMessages(12);
            initDataHandler = null;
        }
        if (tipsHandler != null && tipsHandler.hasMessages(11)) {
            tipsHandler.removeMessages(11);
        }
        tipsHandler = null;
        PushMessageHandler.getInstance(PhoneGlobals.appContext).setCallbackHandler(tipsHandler);
        ControllerManager.getHistoryController().release();
        // Cleared here, so static callers such as moveToBackground see no live instance from now
        // on.
        instance = null;
        NetworkChangeReceiver2.unregister(this);
        if (tabController != null) {
            tabController.onDestroy();
        }

        CustomServiceController.unRegisterCallbacks();
    }

    @Override
    public void onDismiss() {
        // Reselects the remembered tab only on the SmartBar path, only for popup types other than
        // 4 and 5, and only while that index is still within the tab count.
        if (SmartBarUtils.hasSmartBar() && lastTabIndex != -1) {
            if (popupWindow != null && popupWindow.getType() != 4 && popupWindow.getType() != 5) {

                if (getActionBar().getTabCount() > lastTabIndex) {
                    ActionBar.Tab tab = getActionBar().getTabAt(lastTabIndex);
                    getActionBar().selectTab(tab);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean reault = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press goes to super. Auto-repeated back events from a held key are
            // consumed and ignored.
            if (event.getRepeatCount() == 0) {
                reault = super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            reault = super.onKeyDown(keyCode, event);
        }
        return reault;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Consumes every key-up without calling super.
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A locale-change intent records the launch-time flag and applies the locale before any
        // routing.
        if (intent.getBooleanExtra("localeChange", false)) {
            SharedPreferencesFactory.setKeyApplicationLaunchTime(this, true);
            LocaleChangeReceiver.handleLocaleChange(this);
        }
        // An intent with a statistics record and an init type other than 4 becomes this activity's
        // intent and shows the embedded player. onSaveInstanceState can then save that record, and
        // the normal routing below is skipped.
        if (intent != null && intent.getExtras() != null && intent.getIntExtra("KEY_INIT_TYPE", 0) != 4
                && intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_NAME_FORSTATISTICS")) {
            setIntent(intent);
            showPlayerUi();
            return;
        }
        getWorkHandler().post(new NewIntentRunnable(this, intent));
        if (IntentUtils.getBooleanExtra(intent, "show_index", false)) {
        }
        // onHandleIntent runs before handleLaunchIntent, with fromCreate false.
        onHandleIntent(intent);
        handleLaunchIntent(intent, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("CommonMethod", "mainActivity onPause");
        Log.d(TAG, "mLocationHandler removeCallbacks");
        // Cancels the pending location request so it cannot run while paused. onResume schedules
        // it again.
        mainHandler.removeCallbacks(locationRunnable);
        getWorkHandler().post(new PauseRunnable(this));
        setTabsVisibility(View.INVISIBLE);
        // Detaches the download handler while paused; onResume attaches downloadHandler again.
        DownloadManager.getInstance(this).setHandler((Handler) null);
    }

    @Override
    public void onQimoServiceConnect(final QimoService qimoService) {
        sendBroadcast(new Intent("intent_qimoservice_connected"));
    }

    @Override
    protected void onResume() {
        DeliverConstance.inited = "1";
        long initTimeOn = TimeRecorder.now();
        // tipsHandler is set as the push callback before super.onResume, so tips from push
        // messages reach this screen while it is resumed.
        PushMessageHandler.getInstance(PhoneGlobals.appContext).setCallbackHandler(tipsHandler);
        PlayerTracker.setCurrentActivity(getComponentName().getClassName());
        setTabsVisibility(View.VISIBLE);
        super.onResume();
        Logger.log("CommonMethod", "mainActivity onResume");
        PhoneGlobals.defaultCode = 257;
        // The one-time start flag is cleared after the file check, so later resumes skip
        // checkBaiduDownloadFile.
        if (QYVideoLib.isStartByBaiduBiLeiZhen) {
            checkBaiduDownloadFile();
            QYVideoLib.isStartByBaiduBiLeiZhen = false;
        }

        if (MainStates.resumeFlag != 0) {
            MainStates.resumeFlag = 0;
        }

        QYVideoLib.isFromAccuntActivityBack = false;
        getWorkHandler().post(new ResumeRunnable(this));
        // A pending network refresh reopens the index page with the global view object, which is
        // then cleared. The refresh flag is reset either way.
        if (NetworkTaskController.isRefreshing) {
            openUIPage(PhoneUiPage.PHONE_INDEX.ordinal(), PhoneGlobals.viewObject);
            PhoneGlobals.viewObject = null;
        }

        NetworkTaskController.isRefreshing = false;
        if (Logger.isDebug()) {
            long endTm = System.currentTimeMillis();
            if (null != ControllerManager.getBootImageController() && ControllerManager.getBootImageController().isRecording) {
                String clientCreateTime = "MainActivity OnResume 耗时 ：" + (endTm - initTimeOn) + "\n";
                ControllerManager.getBootImageController().timeLog += clientCreateTime;
            }
        }

        Logger.log("time-", "222");
        Logger.e(TAG, "CustomServiceController.isAppStoreDisabled() =" + CustomServiceController.isAppStoreDisabled());
        getWorkHandler().postDelayed(new DelayedResumeRunnable(this), 3000L);

        long initTimeAreaMode = TimeRecorder.now();
        // The area mode is initialized and then updated on every resume.
        LocaleModeManager.getInstance().initAreaMode();

        LocaleModeManager.getInstance().updateAreaMode();

        long initTimeAreaMode2 = TimeRecorder.now();
        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "Areamode init", initTimeAreaMode2 - initTimeAreaMode);

        DownloadManager.getInstance(this).setHandler(downloadHandler);
        checkQimoNewItem();

        CrashReporter.getInstance().checkAndReport();
        long resumeTime = TimeRecorder.now();
        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onResume 耗时(毫秒): ", resumeTime - initTimeOn);
        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onResume-total from Main: ", resumeTime - this.startTime);
        PerformanceLogger.getInstance(getApplicationContext())
                .log(TAG, "onResume-total from App: ", resumeTime - AppInitializer.getInstance().startTime);

        Log.d(TAG, "mLocationHandler postDelayed");
        // The location request waits locationCheckDelay (2000 ms). A pause before then removes it.
        mainHandler.postDelayed(locationRunnable, locationCheckDelay);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current page id and, if present, the intent's statistics record. onCreate
        // reads both back from the bundle.
        outState.putInt(PAGE_ID, getCurrentPageId());
        Serializable statistics = getIntent().getSerializableExtra("EXTRA_NAME_FORSTATISTICS");
        if (statistics != null) {
            outState.putSerializable("EXTRA_NAME_FORSTATISTICS", statistics);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {

        long Time3 = TimeRecorder.now();

        super.onStart();
        if (Logger.isDebug()) {
            long endTm = System.currentTimeMillis();
            if (null != ControllerManager.getBootImageController() && ControllerManager.getBootImageController().isRecording) {
                String clientCreateTime = "MainActivity OnStart 耗时 ：" + (endTm - Time3) + "\n";
                ControllerManager.getBootImageController().timeLog += clientCreateTime;
            }
        }
        // PageInitializer.init runs on every start, not only the first.
        PageInitializer.init((Context) this);
        long Time4 = TimeRecorder.now();

        PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onStart 耗时: ", Time4 - Time3);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Timing is logged only when focus is gained, measured from this activity's start and from
        // the app's start.
        if (hasFocus) {
            long focusTime = TimeRecorder.now();
            PerformanceLogger.getInstance(getApplicationContext()).log(TAG, "onWindowFocusChanged from Main: ", focusTime - startTime);
            PerformanceLogger.getInstance(getApplicationContext())
                    .log(TAG, "onWindowFocusChanged from App : ", focusTime - AppInitializer.getInstance().startTime);
            PerformanceLogger.getInstance(getApplicationContext()).record(TAG, "结束 ", focusTime, false, true);
        }
    }

    public void showPlayerUi() {
        // The page is opened first because the cast below expects the embedded player to be the
        // current page at once. The tab controller is created if needed, and the follow-up runs on
        // initDataHandler, which onDestroy may have set to null.
        openUIPage(PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal());
        ((EmbeddedPlayerUI) getCurrentUIPage()).setTabController(getTabController());
        initDataHandler.post(new PlayerUiRunnable(this));
    }
}
