/*
 * Runs the phone home page: it hosts either a list-style or a tab-style index page inside the
 * index_content container, picked by the setting mode, and puts the floating tips, ads and
 * statistics around it. onCreate registers the screen receiver and popup-ad callback, onCreateView
 * inflates rootView once and builds the content page, and onViewCreated wires the header buttons.
 * onResume and onHiddenChanged(false) call showPage; onPause and onHiddenChanged(true) call
 * hidePage. showPage and hidePage act as a pair: one hands the download handler to DownloadManager
 * and shows popups, the other takes the handler back and dismisses them. rootView is shared by all
 * of these as the anchor for every popup and the source of every findViewById.
 */
package org.velreren.android.video.ui.phone;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.velreren.video.LaunchTimeRecorder;
import com.velreren.video.VideoApplication;
import com.velreren.video.base.BaseIndexPage;
import com.velreren.video.pages.ListIndexPage;
import com.velreren.video.pages.TabIndexPage;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.callback.CallBackManager;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.DeliverQosStatistics;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.deliver.utils.TimeStatisticsHelper;
import org.velreren.android.corejar.deliver.utils.TimeStatisticsHelper.RecordNotFoundException;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.log.PerfClock;
import org.velreren.android.corejar.log.PerfLogger;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.SmartBarUtils;
import org.velreren.android.video.AdCacheManager;
import org.velreren.android.video.LogicVar;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PageType;
import org.velreren.android.video.R;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.BottomTipsHelper;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.utils.QosInfoHelper;
import org.velreren.android.video.navconfig.NaviConfigManager;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.popupad.PopupAdLoader;
import org.velreren.android.video.popupad.PopupAdManager;
import org.velreren.android.video.popupad.PopupAdScheduler;
import org.velreren.android.video.ui.WebViewCallbackImpl;
import org.velreren.android.video.view.BottomTipsPopup;
import org.velreren.android.video.view.BottomTipsPopup2;
import org.velreren.android.video.view.PadPromotePopup;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneIndexUINew extends BaseUIPage
{
    /**
     * Static, so shared by every instance; it starts true and is rewritten only in onStop, where
     * it is also copied into TabIndexPage's flag of the same name.
     */
    public static boolean isRunningForeground = true;

    private boolean isAdTipShown = false;
    
    /**
     * Inflated only on the first onCreateView and kept afterwards, so views and listeners found in
     * it survive view re-creation.
     */
    private View rootView = null;
    private BottomTipsPopup bottomTipPopup = null;
    private BottomTipsPopup2 pushTipPopup = null;
    private PadPromotePopup padPromotePopup = null;
    
    /**
     * Set when a push tip is created and cleared only in hidePage; while it is set,
     * showTipsFromPushMsg(null) returns early.
     */
    private boolean isPushTipShowing = false;
    private ScreenReceiver screenReceiver;
    
    /**防止通过执行回退按钮后退回来时不断的show出启动时间*/
    private boolean shouldShowStartTime = true;
    /**防止启动日志被多次投递*/
    private boolean isLaunchStatsSent;
    /**
     * Set only inside recordLaunchStatistics, after delivery succeeds; recordStartupTime also
     * checks it, so the launch record is computed and sent at most once per page instance.
     */
    private boolean isPopupAdShowing = false;
     private BaseIndexPage contentPage;
    /**
     * 0 until the first updateContentPage, then 1 for the list page or 2 for the tab page; the
     * content page is rebuilt only when this value changes.
     */
    private int currentMode;

    private RelativeLayout headerLayout;
    private ImageView headerIcon;
    RelativeLayout historyLayout;
    private RelativeLayout downloadLayout;
    private ImageView searchIcon;
    
    private long startTime = 0;
    
    /**红点*/
    private TextView downloadRedDot;
    /**启动时间*/
	private TextView startupTimeText;
	
	/**
	 * Bound to the looper of the thread that builds the page; downloadHandler instead names the
	 * main looper, because DownloadManager holds and posts to it.
	 */
	private Handler mainHandler = new Handler();
    private Handler downloadHandler = new DownloadHandler(this, Looper.getMainLooper());
    
	
	/**判断PageView是否可见*/
	boolean isPageVisible = false;
	
    /**拍摄上传入口*/
    PopupWindow captureUploadPopup;
	
    /**
     * 显示PAD播放器推广弹框
     */
    void showPadPromotion(int offsetY)
    {
        // Shows nothing while the bottom tip or an earlier pad popup is visible, or while the
        // saved promote state is blocked.
        if ((bottomTipPopup == null || (!bottomTipPopup.isShowing()))
                && (padPromotePopup == null || (!padPromotePopup.isShowing()))
                && (!PadPromoteState.getInstance(mActivity).isBlocked()))
        {
            // 先获取操作当前弹框的次数
            int times = SharedPreferencesFactory.get(mActivity, "PROMOTE_PAD_TIMES", 0);
            // Caps the promotion at three shows: counts 0, 1 and 2 pass, and after the third show
            // the saved count is 3.
            if (times < 3)
            {
                // Resolves the APK from the last download URL kept in preferences; an empty path
                // means nothing was downloaded, and an already installed pad app also skips the
                // popup.
                String apkPath = AppDownloadManager.getDownloadedAppPath(mActivity,
                        SharedPreferencesFactory.get(mActivity, "PROMOTE_PAD_LAST_DOWNLOAD_URL", ""));
                if (!StringUtils.isEmpty(apkPath) && !BottomTipsHelper.isAppInstalled(mActivity, "com.velreren.video.pad"))
                {
                    padPromotePopup = new PadPromotePopup(mActivity, apkPath);
                    Logger.log("PhoneDialogPAD", "showAtLocation :");
                    padPromotePopup.show(rootView, 0, offsetY);

                    // 显示推广弹框的次数加1
                    PadPromoteState.getInstance(mActivity).save(times + 1, padPromotePopup.isShowing(), false);
                }
            }
        }
    }
    
    /**
     * 启动时间获取
     * （1）用户启动SDK时间LAUNCHER_SDK_TIME  
     * （2）SDK初始化耗时LAUNCHER_TIME  
     * （3）Activity历史回退等待时间LAUNCHER_USER_WELCOME_TIME_SAVED  
     */   
    long createTotalTime;
    /**
     * Works out createTotalTime as sdktime minus the saved welcome wait: for example, 2400 ms
     * minus 900 ms gives 1500 ms. A missing welcome record is caught, leaving welcomeTime at 0, so
     * the total equals sdktime. The send is then handed to the activity's work handler with
     * sdksavetime.
     */
    public void recordStartupTime()
    {
        if (!isLaunchStatsSent)
        {
            long sdksavetime = TimeStatisticsHelper.getSavedRecord("LAUNCHER_SDK_TIME");
            long sdktime = TimeStatisticsHelper.onTaskFinish("LAUNCHER_TIME");
            long welcomeTime = 0;
            try
            {
                welcomeTime = TimeStatisticsHelper.getLongRecord("LAUNCHER_USER_WELCOME_TIME_SAVED");
                Logger.log("qos_launcher", "welcomeTime = "+welcomeTime);
                // Dropped right after reading so the same welcome wait is not subtracted again on
                // a later launch.
                TimeStatisticsHelper.removeRecord("LAUNCHER_USER_WELCOME_TIME_SAVED");
            } 
            catch (RecordNotFoundException e)
            {
                e.printStackTrace();
            }
            createTotalTime = sdktime - welcomeTime;
            Logger.log("qos_launcher", "createTotalTime = "+createTotalTime);
            Logger.log("qos_launcher", "sdktime = "+sdksavetime);
            if(Logger.isDebug())
            {
            	// Only debug builds write the figure into the startup_tiem text view.
            	startupTimeText = (TextView)rootView.findViewById(R.id.startup_tiem);
            	startupTimeText.setText("启动时间  : " + createTotalTime);
            }
            
            mActivity.getWorkHandler().post(new LaunchStatisticsRunnable(this, sdksavetime));
            
        }
    }
    /**
     * 首页记录日志
     * @param sdktime_LAUNCHER_TIME
     * @param sdksavetime_LAUNCHER_USER_WELCOME_TIME_SAVED
     */
    @SuppressWarnings({ "static-access"})
	void recordLaunchStatistics(long sdktime_LAUNCHER_TIME,long sdksavetime_LAUNCHER_USER_WELCOME_TIME_SAVED)
    {
        // Sends one QoS record of type "1" with both times and the current QoS info, then removes
        // both timing records and sets the flag; any later call only logs.
        if (!isLaunchStatsSent)
        {
            DeliverQosStatistics qosStatistics = new DeliverQosStatistics("1",
                    sdktime_LAUNCHER_TIME,
                    sdksavetime_LAUNCHER_USER_WELCOME_TIME_SAVED,
                    QosInfoHelper.getInfo());
            MessageDelivery.getInstance().deliver(QYVideoLib.s_globalContext, qosStatistics);// 投递统计消息

            TimeStatisticsHelper.removeRecord("LAUNCHER_SDK_TIME");
            TimeStatisticsHelper.removeRecord("LAUNCHER_TIME");
            isLaunchStatsSent = true;
        }
        else
        {
            Logger.log(TimeStatisticsHelper.TAG, "启动日志已经投递");
        }
    }
    /**
     * Only acts on first launch, and only when there is a current tip or a message. A call with no
     * message is ignored while a push tip is up, but a real message always replaces the tip. Any
     * visible push tip or bottom tip is dismissed first, so the new push tip does not stack over
     * them.
     */
    public void showTipsFromPushMsg(PushMessage pushMessage)
    {
    	Logger.log("tips", "PhoneIndexUINew:showTipsFromPushMsg: start");
    	// 首安装才弹出推送信息
    	if ((BottomTipsPopup2.currentTips != null || pushMessage != null) 
    			 && MainActivity.isFirstLaunch())
    	{
    		if ((isPushTipShowing && pushMessage == null))
    		{
    			return;
    		}
    		isPushTipShowing = true;
    		if (pushTipPopup != null)
    		{
    			if (pushTipPopup.isShowing())
    			{
    				pushTipPopup.dismiss();
    				pushTipPopup = null;
    			}
    		}
    		if (bottomTipPopup != null)
    		{
    			if(bottomTipPopup.isShowing())
    			{
    				bottomTipPopup.dismissPopup();
    				bottomTipPopup = null;
    			}
    		}
    		pushTipPopup = new BottomTipsPopup2(mActivity);
    		pushTipPopup.show(rootView, 0, -1, pushMessage);
    	}
    }
    
    /**
     * 显示底部提示弹框
     */
    public void showBottomTip()
    {
    	// 首安装才弹出底部弹框
    	if (MainActivity.isFirstLaunch())
    	{
    		if (MainActivity.isFirstLaunch())
    		{
    			// 50 dp is turned into pixels for the screen density before it is used as the
    			// vertical offset.
    			int offsetY = UIUtils.dip2px(mActivity, 50);
    			// A new tip is made only when none is visible, so repeated showPage calls do not
    			// stack bottom tips.
    			if (bottomTipPopup == null || (!bottomTipPopup.isShowing()))
    			{
    				bottomTipPopup = new BottomTipsPopup(mActivity);
    				bottomTipPopup.show(rootView, 0, offsetY);
    			}
    		}
    	}
    }

    /**
     * 关闭底部提示弹框
     */
    public void dismissBottomTip()
    {
    	// The reference is cleared only when the tip is visible; a tip that was never shown stays
    	// referenced.
    	if (bottomTipPopup != null)
    	{
    		if(bottomTipPopup.isShowing())
    		{
    			bottomTipPopup.dismissPopup();
    			bottomTipPopup = null;
    		}
    	}
    }
    /**
     * 播放历史气泡
     */
    public void showHistoryTips() 
    {  
    	Logger.logError("HistoryPopupController", "PhoneIndexUINew # showHistoryTips");
		if(SharedPreferencesFactory.getShowPlayRecordTips())
		{
			// The preference is cleared at once rather than in the runnable, so a second call
			// within the one-second delay cannot schedule the history tip twice.
			new Handler().postDelayed(new HistoryTipsRunnable(this), 1000);
			SharedPreferencesFactory.setShowPlayRecordTips(false);
		}
    }
    public void clearAdCache()
    {
        AdCacheManager.getInstance().clear();
    }
    /**
     * 清除推送消息提示
     */
    public void dismissPushTip()
    {
    	// Unlike hidePage, this keeps the reference and leaves isPushTipShowing set, so
    	// showTipsFromPushMsg(null) keeps returning early until hidePage runs.
    	if (pushTipPopup != null)
        {
            if (pushTipPopup.isShowing())
            {
                pushTipPopup.dismiss();
            }
        }
    }

	public void sendNavigationStatistics() {
		// The page id is chosen by mode, list mode or otherwise, and both exposure events are sent
		// under type "21".
		String rpage = "";
		if (SettingModeUtils.isSettingModeList(mActivity))
		{
			rpage = "pps_home";
		}
		else
		{
			rpage = "504091_0";
		}
		
		PageType.sendStatistics(mActivity.getApplicationContext(), "21", rpage, "DH", null);//导航
		PageType.sendStatistics(mActivity.getApplicationContext(), "21", rpage, "top_navigation_bar", null);
	}

	/**
	 * 导航栏点击统计
	 */
	void sendNavigationClickStatistics(String rseat)
	{
		// Same page-id choice as the exposure statistics, sent as type "20" with the tapped seat.
		String rpage;
		if (SettingModeUtils.isSettingModeList(mActivity))
		{
			rpage = "pps_home";
		}
		else
		{
			rpage = "504091_0";
		}
		PageType.sendStatistics(mActivity.getApplicationContext(), "20", rpage, "DH", rseat);
	}
	
	public void showPage() 
	{
			// Runs first so that onShow below reaches the page for the current mode, even if the
			// mode changed while hidden.
			updateContentPage();
		Logger.log(this, "showPage");
		if(contentPage != null)
		{
			contentPage.onShow();
		}
		
		
        // From here until hidePage, DownloadManager posts to downloadHandler.
        registerDownloadHandler();
        

		if (SmartBarUtils.hasSmartBar())
		{
			// On SmartBar devices the first action-bar tab is selected on every show.
			ActionBar.Tab tab = mActivity.getActionBar().getTabAt(0);
			tab.select();
		}
		
        //显示提醒信息
        showBottomTip();

		new Handler().postDelayed(new ShowPageDelayedRunnable(this), 3000);
		// With no cached bottom-ad data a request is made; otherwise the cached ad is shown after
		// a short delay.
		if (LogicVar.mBottomADdata == null)
		{
			Logger.log("yzy", "phone_index-->LogicVar.mBottomADdata==null");
			requestNewAdInfo(mActivity);
		} else {
			Logger.log("yzy", "phone_index-->LogicVar.mBottomADdata!=null");
			showAdDelayed(mActivity);
		}
		
        //显示接力脚本提示
        showTipsIfNeeded();
        
        //统计启动时间显示
        recordStartupTime();
        
        // Queues message 1001 on the download handler; it is handled later on the main looper, not
        // inside this call.
        downloadHandler.sendEmptyMessage(1001);
        
        //显示点击统计/红点
        sendRedDotStatistics();
        
        //显示导航栏点击统计
        sendNavigationStatistics();
		
	}

	public void hidePage() {
		// Reverses showPage: takes the download handler back, hides both ad windows through their
		// callbacks, and dismisses and drops the three popups. It resets isPushTipShowing so the
		// next showPage can show a push tip again, then hides the content page.
		Logger.log(this, "hidePage");
		unregisterDownloadHandler();
		if (CallBackManager.getInstance().mAdCallBack != null)
		{
			CallBackManager.getInstance().mAdCallBack.hideAd(mActivity);
		}
		if (CallBackManager.getInstance().mNewAdCallBack != null)
		{
			CallBackManager.getInstance().mNewAdCallBack.hideNewAdWindow(mActivity);
		}
		if (bottomTipPopup != null)
		{
			bottomTipPopup.dismissPopup();
			bottomTipPopup = null;
		}
		if (pushTipPopup != null)
		{
			isPushTipShowing = false;
			pushTipPopup.dismiss();
			pushTipPopup = null;
		}
		if (padPromotePopup != null)
		{
			padPromotePopup.dismiss();
			padPromotePopup = null;
		}
		mActivity.dismissTipsJoinActionInterruptMessage();
		if (pushTipPopup != null)
		{
			isPushTipShowing = false;
			pushTipPopup.dismiss();
			pushTipPopup = null;
		}
		mActivity.dismissTipsJoinActionInterruptMessage();
		if(contentPage != null)
		{
			contentPage.onHide();
		}
	}
	
	
	
	public void refreshPage()
	{
		// Does nothing before the first content page is built; otherwise it rebuilds the page on a
		// mode change and shows it again.
		if(contentPage != null)
		{
			updateContentPage();
			contentPage.onShow();
		}
	}

	private void updateContentPage()
	{
		// List mode uses mode 1 and every other mode uses 2. The old page is destroyed before its
		// replacement is built, and the container is emptied first so the old page's views do not
		// stay under the new ones.
		if(SettingModeUtils.isSettingModeList(mActivity))
		{
			if (currentMode != 1)
			{
				currentMode = 1;
				if (contentPage != null)
				{
					contentPage.destroy();
				}
				// Transform data of type ViewObject is moved into PhoneGlobals and cleared on the
				// activity, so the list page takes it only once.
				if (mActivity.getTransformData() instanceof ViewObject)
            	{
            		PhoneGlobals.viewObject = (ViewObject)mActivity.getTransformData();
            		mActivity.setTransformData(null);
            	}
				contentPage = new ListIndexPage();
				RelativeLayout contentParent = (RelativeLayout)rootView.findViewById(R.id.index_content);
				contentParent.removeAllViews();
				contentPage.createView(mActivity.getLayoutInflater(), contentParent, null);
			}
		}
		else
		{
			if (currentMode != 2)
			{
				currentMode = 2;
				if (contentPage != null)
				{
					contentPage.destroy();
				}
				// The tab page gets the child fragment manager so its tab fragments are nested in
				// this page.
				contentPage = new TabIndexPage(getChildFragmentManager());
				RelativeLayout contentParent = (RelativeLayout)rootView.findViewById(R.id.index_content);
				contentParent.removeAllViews();
				contentPage.createView(mActivity.getLayoutInflater(), contentParent, null);
			}
		}
	}
	
	/**
     * 显示活动提示和推送提示
     */
    private void showTipsIfNeeded()
    {
        // The activity notice is used only when its show pages include "1". Show order 1 puts the
        // join-action tip before the push tip, any other order reverses them, and with no such
        // notice only the push tip is tried.
        if (QYVideoLib.ationNotice != null
                && QYVideoLib.ationNotice.getShowPages().contains("1"))
        {
            if (QYVideoLib.ationNotice.getShowOrder() == 1)
            {
                mActivity.showTipsJoinAction(rootView, true, null, "1");
                showTipsFromPushMsg(null);
                return;
            }
            else
            {
                showTipsFromPushMsg(null);
                mActivity.showTipsJoinAction(rootView, true, null, "1");
                return;
            }
        }
        // 推送数据
        showTipsFromPushMsg(null);
    }
	/**
     * 请求新的广告数据并显示广告。
     */
    public static void requestNewAdInfo(final Activity mActivity)
    {
        // Works on a copy so removing 208 leaves VideoApplication.adIds untouched.
        List<Integer> ids = new ArrayList<Integer>();
        ids.addAll(VideoApplication.adIds);
        if (ids.contains(208))
        {
            // Goes through indexOf because List<Integer>.remove(int) removes by position; only the
            // first 208 is removed.
            ids.remove(ids.indexOf(208));
        }
        String adids = ids.toString();
        // Turns the list text into a comma list: "[1, 2, 3]" loses its brackets to become "1, 2,
        // 3", then every whitespace run is stripped to give "1,2,3"; an empty list yields "".
        adids = adids.substring(1, adids.length() - 1).replaceAll("\\s*", "");

        IfaceDataTaskFactory.mIfaceGetNewAdInfoTask.todo(
                PhoneGlobals.appContext, "PhoneIndexUINew",
                new NewAdInfoCallback(mActivity), adids, "", 2);
    }
    /**
     * 显示首次广告
     */
    static void showAdDelayed(final Activity mActivity)
    {
        // Posted 500 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new ShowAdRunnable(mActivity), 500);
    }
    /**
     * 显示手机版弹窗式广告
     */
    void showPopupAdIfNeeded(Activity activity)
    {
        // Returns if a popup ad is already up; otherwise it shows cached popup data after a delay,
        // or starts a load when there is none.
        if (PopupAdManager.getInstance(activity).isShowing())
        {
            return;
        }
        if (LogicVar.mPopupADdata != null)
        {
            showPopupAdDelayed(activity);
        }
        else
        {
            loadPopupAd(activity);
            return;
        }
    }
    private void loadPopupAd(Activity activity)
    {
        // The static isLoading flag is set before load starts, so overlapping calls do not start a
        // second load; clearing it is left to code outside this method.
        if (PopupAdLoader.isLoading)
        {
            return;
        }
        PopupAdLoader.isLoading = true;
        PopupAdLoader.getInstance().load(activity, new PopupAdLoadCallback(this, activity));
    }
    /**
     * 显示弹窗式广告
     */
    void showPopupAdDelayed(Activity activity)
    {
        new Handler().postDelayed(new ShowPopupAdRunnable(this, activity), 500);
    }
	
	public void onCreate(Bundle savedInstanceState)
	{
		long start = PerfClock.now();
		super.onCreate(savedInstanceState);
		long super_end = PerfClock.now();
		
		// Listens for screen on, screen off and user present; the receiver is unregistered in
		// onDestroy.
		this.screenReceiver = new ScreenReceiver(this, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mActivity.registerReceiver(this.screenReceiver, filter);
		
		long register_end = PerfClock.now();
        
		// Three durations are logged: the super call, the receiver setup, and the two together.
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onCreate-super: ", super_end - start);
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onCreate-register screenBroadCast: ", register_end - super_end);
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onCreate-total: ", register_end - start);
		
		PopupAdScheduler.getInstance().setCallback(new PopupAdCallback(this));
	}
	
	public void onStart() {
		long start = PerfClock.now();
    	super.onStart();
		long super_end = PerfClock.now();
		Log.d("PhoneIndexUINew", "isCurrentRunningForeground is " + isRunningForeground);
		
		// Only the posting is timed; the ad-data runnable itself runs a second later on
		// mainHandler.
		mainHandler.postDelayed(new ShowAdDataRunnable(this), 1000);
		long adDataDelay_end = PerfClock.now();
        
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onStart-super: ", super_end - start);
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onStart-getAndShowADData: ", adDataDelay_end - super_end);
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onStart-total: ", adDataDelay_end - start);
	}
	
	public void onStop() {
		super.onStop();
		
		// Sampled when the page stops, so the flags show whether the app was still in the
		// foreground at that moment.
		boolean isRunningForeground = isAppInForeground();
		PhoneIndexUINew.isRunningForeground = isRunningForeground;
		TabIndexPage.isRunningForeground = isRunningForeground;
	}
	
	 @SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) 
	{
		Logger.log(this, "onCreateView");
		// Later calls reuse the same root view; only the content page is rebuilt, and only when
		// the mode has changed.
		if (rootView == null) 
		{
			rootView = UIUtils.inflateView(mActivity, R.layout.phone_index2,
						null);
		}
		
		// Any exception while building the content page is logged, so the root view is still
		// returned and navigation still attaches.
		try{
			updateContentPage();
		}
		catch(Exception e){
			Log.e("PhoneIndexUINew", "updateContentPage failed in onCreateView", e);
		}
		// Keyed by the simple class name; onDestroyView detaches with the same key.
		NaviConfigManager.getInstance().attachView(getClass().getSimpleName(), rootView);
		
		return rootView;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Needs rootView from onCreateView; every header listener keeps a reference to this page.
		initViews();
	}
	
	@Override
	public void onCommand(int command, Object... args)
	{
		// Only the bottom-tip command is handled; every other command is ignored.
		if(command == IndexCommand.SHOW_BOTTOM_TIP.ordinal())
		{
			showBottomTip();
		}
	}

	private void initViews()
	{
		initCaptureUploadPopup();
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.header);
		headerIcon = (ImageView) rootView.findViewById(R.id.header_icon);
		headerIcon.setOnClickListener(new WebViewCallback(this));
		historyLayout = (RelativeLayout) rootView.findViewById(R.id.history);
		historyLayout.setOnClickListener(new HistoryClickListener(this));
		
		
		downloadLayout = (RelativeLayout) rootView.findViewById(R.id.download);
		downloadRedDot = (TextView) rootView.findViewById(R.id.download_red_dot);
		downloadLayout.setOnClickListener(new DownloadClickListener(this));
		
		searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(new SearchClickListener(this));
	}
	
	/**
	 * 初始化拍摄上传入口
	 */
	private void initCaptureUploadPopup()
	{
		// Inflated with the global context and no parent; the popup is focusable, and on older
		// platform versions the background drawable is what lets outside touches dismiss it.
		View view = LayoutInflater.from(QYVideoLib.s_globalContext).inflate(R.layout.capture_upload_popup_layout, null);
		captureUploadPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		captureUploadPopup.setOutsideTouchable(true);
		captureUploadPopup.setBackgroundDrawable(new BitmapDrawable());
		
		//拍摄上传
		View captureUploadBtn = view.findViewById(R.id.capture_upload_item);
		// The capture entry is removed from the layout when hidden; the text-live entry is always
		// wired.
		if(QYVideoLib.hideCaptureUpload())
		{
			captureUploadBtn.setVisibility(View.GONE);
		}
		else
		{
			captureUploadBtn.setOnClickListener(new CaptureUploadClickListener(this));
		}
		View textLiveBtn = view.findViewById(R.id.capture_upload_text_live_item);
		textLiveBtn.setOnClickListener(new TextLiveClickListener(this));
	}
	private void registerDownloadHandler()
	{
		Logger.log("reddot", "registerDownloadHandler");
		// Message 6 is sent right after registration on every show.
		DownloadManager.getInstance(mActivity).setHandler(downloadHandler);
		downloadHandler.sendEmptyMessage(6);
	}
	
	private void unregisterDownloadHandler()
	{
		Logger.log("reddot", "unregisterDownloadHandler");
		// Passing null stops DownloadManager from posting to this page's handler while it is
		// hidden.
		DownloadManager.getInstance(mActivity).setHandler(null);
	}
	/**
	 * 针对以前的全局红点，刷新全局红点的状态
	 */
	void refreshDownloadRedDot()
	{
		Logger.log("PhoneIndexUINew", "refreshDownloadRedDot");
		//showDownloadRedDot: 全局红点标识
		boolean showDownloadRedDot = SharedPreferencesHelper.getInstance(mActivity).getBooleanValue("showDownloadRedDot");
		DownloadMessage msgo = null;
		List<Object> iCardObjs = new ArrayList<Object>();
		msgo = DownloadManager.getInstance(mActivity).getMessage(DownloadMessageBuilder.buildFlagMessageO());
		if (msgo != null && msgo.objects != null)
		{
			iCardObjs.addAll(msgo.objects);
		}
		Logger.log("reddot", "refreshDownloadRedDot = "+iCardObjs.size());
		if (showDownloadRedDot || iCardObjs.size() > 0)
		{
			downloadRedDot.setVisibility(View.VISIBLE);
		}
		else
		{
			downloadRedDot.setVisibility(View.INVISIBLE);
		}
	}
	
	private void sendRedDotStatistics()
	{
		String tag = "";
		String rpage = "";
		if (SettingModeUtils.isSettingModeList(mActivity))
		{
			rpage = "pps_home";
		}
		else
		{
			rpage = "504091_0";
		}
		// Reads the dot as it is at this moment, so the tag reflects the last
		// refreshDownloadRedDot run.
		boolean hasRedDot = downloadRedDot.getVisibility() == View.VISIBLE || false;
		tag = hasRedDot ? "navigation_downloadred" : "navigation_downloadnored";
		PageType.sendStatistics(mActivity.getApplicationContext(), "21", rpage, tag, null);
	}
	
	@Override
    public void onResume()
    {
    	long start = PerfClock.now();
        super.onResume();
        long super_end = PerfClock.now();
        
        isPageVisible = true;
        // A hidden page is not shown here; onHiddenChanged(false) shows it later.
        if (!isHidden())
        {
        	showPage();
        }
        
        // Gives the popup-ad scheduler the wall-clock resume time.
        PopupAdScheduler.getInstance().setResumeTime(System.currentTimeMillis());
        
        mainHandler.postDelayed(new ResumeDelayedRunnable(this), 1000);
        long bCard_end = PerfClock.now();
        
        PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onResume-super: ", super_end - start);
        PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onResume-showPage: ", bCard_end - super_end);
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", "onResume-total: ", bCard_end - start);
		// The from-Main total is logged only when a MainActivity instance exists; the from-App
		// total is always logged.
		if(MainActivity.instance != null){
			PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", 
					"onResume-total from Main: ", bCard_end - MainActivity.instance.startTime);
		}
		PerfLogger.getInstance(mActivity.getApplicationContext()).record("PhoneIndexUINew", 
				"onResume-total from App: ", bCard_end - LaunchTimeRecorder.getInstance().appStartTime);
    }

    public void onPause()
    {
        super.onPause();
		isPageVisible = false;
        // Mirrors onResume: a hidden page already ran hidePage from onHiddenChanged.
        if(!isHidden())
        {
        	hidePage();
        }
        
        Logger.log("PhoneDownloadCardUI", "onPause cost time = " + (System.currentTimeMillis() - startTime));
    }
	
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mActivity.unregisterReceiver(screenReceiver);
        contentPage.destroy();
        Logger.log("PhoneDownloadCardUI", "onDestroy cost time = " + (System.currentTimeMillis() - startTime));
    }
	
	@Override
	public void onDestroyView()
	{
		// The ad cache is cleared before super tears the view down, and navigation is detached
		// with the key used in onCreateView.
		clearAdCache();
		super.onDestroyView();
		
		NaviConfigManager.getInstance().detachView(getClass().getSimpleName());
		
		Logger.log("PhoneDownloadCardUI", "onDestroyView cost time = " + (System.currentTimeMillis() - startTime));
	}

    @Override
    public void onHiddenChanged(boolean hidden)
    {
    	super.onHiddenChanged(hidden);
        // Hiding clears the ad cache and runs hidePage; showing checks for a popup ad first, then
        // runs showPage.
        isPageVisible = !hidden;
        if (hidden)
        {
        	clearAdCache();
            hidePage();
        }
        else
        {
            showPopupAdIfNeeded(mActivity);
            showPage();
        }
        
    }
    
    private boolean isAppInForeground(){
		 ActivityManager mActivityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		String mPackageName = mActivity. getApplicationInfo().processName;
		List<RunningAppProcessInfo> rl = mActivityManager. getRunningAppProcesses();
		// Returns true on the first process whose name matches this app's process name and whose
		// importance is foreground; if none matches, it returns false.
		for (RunningAppProcessInfo running : rl){
			if (running. importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
					&& running.processName.equals(mPackageName)){
				Log.d("PhoneIndexUINew", "---> isRunningForeGround" );
				return true ;
			}
		}
		Log.d("PhoneIndexUINew", "---> isRunningBackGround" );
		
		return false ;
	}
    
	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Consumes every back event, down and up, so the activity never handles back here. On key
		// down, an open new-ad window is closed; otherwise the web view callback window opens if
		// it is not showing. Any other key returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
		{
		    if (event.getAction() == KeyEvent.ACTION_DOWN)
	        {
	            if (CallBackManager.getInstance().mNewAdCallBack != null
	                    && CallBackManager.getInstance().mNewAdCallBack.isNewAdWindowShowed(mActivity))
	            {
	                CallBackManager.getInstance().mNewAdCallBack.hideNewAdWindow(mActivity);
	            }
	            else
	            {
                    if (!WebViewCallbackImpl.getInstance().isShowing())
                    {
                    	WebViewCallbackImpl.getInstance().show(mActivity,rootView);
                    }
	            }
	        }
		    return true;
		}
		return false;
	}
}
