/*
 * Loads home page data either from locally stored data or through a network request, and reports
 * to a HomePageCallback held in a static field. loadHomePage serves the stored file when the HTTP
 * cache has no time for the locale key; otherwise it starts a cached request. fetchHomePage
 * throttles network fetches using lastRequestTime and expireSeconds, then runs FetchRunnable on a
 * new thread. fetchDataSync issues the request, blocks on fetchLock until woken, checks the parsed
 * ViewObject, updates the throttle window and posts the result or a failure. All state is static,
 * so every caller shares one callback, one lock and one throttle window.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import hessian.ViewObject;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.utils.QosConstance;
import org.velreren.android.corejar.deliver.utils.TimeStatisticsHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.PpsCategoryIfaceTask;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.basecore.http.HttpCacheHelper;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.utils.StringUtils;

public class HomePageDataLoader {
    //来自网络请求加载首页数据完成的消息
    private static final int MSG_PULL_HOMEPAGE_DATA_COMPLETED = 2003;
    //来自网路请求开始加载首页数据的消息
    private static final int MSG_PULL_HOMEPAGE_DATA_START = 2002;
    private final static String HOME_PAGE_LIST_DATA_KEY = "home_page_list_data";
    /**
     * Number of fetches in flight; while it is above zero, fetchHomePage returns false without
     * starting anything.
     */
    static int runningCount = 0;
    /**
     * Monitor that fetchDataSync waits on after issuing its request; the waiting thread resumes
     * only when some code notifies this object or the thread is interrupted.
     */
    static Object fetchLock = new Object();
    /**
     * Throttle window in seconds for fetchHomePage. It starts at 300 and is overwritten by the
     * exp_ts of each parsed response; a value of 0 is replaced by 120 before use.
     */
    private static long expireSeconds = 300L;
    /**
     * Epoch seconds of the last fetch that produced a non-empty album list; 0 lets the next fetch
     * through the throttle.
     */
    private static long lastRequestTime = 0;
    /**
     * Receiver of results; set by loadHomePage, setCallback and fetchHomePage, and read by
     * fetchDataSync when it reports failure.
     */
    static HomePageCallback callback = null;
    static HomePageCallback defaultCallback = new DefaultHomePageCallback();
    /**
     * Memoized name of the gzip file that readCachedData reads; it is built once and lowercased on
     * each return.
     */
    private static String cacheKey=null;



    /**
     * Unlike buildCacheKey, this uses the fixed SysLang.ZH and AreaType.CN, language before area,
     * so the file name does not follow the current locale settings.
     */
    private static String getCacheKey() {
        if (cacheKey==null) {
            StringBuilder cacheKeyName = new StringBuilder(HOME_PAGE_LIST_DATA_KEY);
            cacheKeyName.append("_").append(SysLang.ZH).append("_").append(AreaType.CN);
            cacheKey =cacheKeyName.toString();
        }
        return cacheKey.toLowerCase();
    }

    /**
     * 拼装为当前的地区和语言
     *
     * @param key
     * @return
     */
    private static String appendLocale(String key) {
        // Produces key + "_" + area + "_" + language in lower case; for example, key "k" becomes
        // "k_" followed by the lowercased area and language strings. Both request paths use it for
        // the HTTP cache key.
        StringBuilder cacheKeyName = new StringBuilder(key);
        cacheKeyName.append("_").append(QYVideoLib.getAreaMode().toString())
                .append("_").append(QYVideoLib.getSysLang().toString());
        return cacheKeyName.toString().toLowerCase();
    }

    public static void resetLastRequestTime() {
        // Zero makes the next fetchHomePage pass its throttle check, because the current epoch
        // seconds minus 0 far exceeds any window.
        lastRequestTime = 0;
    }

    private static void requestPageData(Context context, String path, IDataTask.AbsOnAnyTimeCallBack callBack, int times, int timeoutMillis, boolean force) {
        BaseIfaceDataTask iface = null;
        iface = new PpsCategoryIfaceTask() ;
        // Retries and timeout as given by the caller, cached under the locale-specific key.
        iface.setMaxRetriesAndTimeout(times, timeoutMillis);
        iface.setCacheTimeout(force, 1L, buildCacheKey(HOME_PAGE_LIST_DATA_KEY));
        iface.setEnableParse(true) ;
        iface.todo(context,path, new PageRequestCallback(callBack),false);
    }

    private static String readCachedData(Context context) {
        // The file is looked up by the fixed getCacheKey name, not by the locale key used for the
        // HTTP cache.
        String cachedData = FileUtils.readGzipDataFromRowFile(context, getCacheKey());
        return cachedData;
    }

    private static String buildCacheKey(String key) {
        return  appendLocale(key);
    }

    //取得首页的页面数据
    public static void loadHomePage(Context context, final HomePageCallback homeCallback) {
        Logger.info("getHomePageDataEx", "getHomePageDataFromeDatabase start");
        // A null context returns before the callback is stored, so nothing is reported.
        if (context == null) {
            return;
        }
        setCallback(homeCallback);
        String cachedData=null;
        String cacheKey = buildCacheKey(HOME_PAGE_LIST_DATA_KEY);
        BaseIfaceDataTask iface = new PpsCategoryIfaceTask() ;
        // When the HTTP cache holds no time for the locale key (0 or less), the stored file data
        // is copied into that cache, stamped 120 s in the past, and posted to the main thread
        // through CachedDataRunnable, with no network request.
        if (HttpCacheHelper.getCacheTime(context, cacheKey) <= 0) {
            cachedData=readCachedData(context);
            // 120 * 1000 ms is 120 s earlier, the same span as the 120 s cache timeout given to
            // the task below.
            long time = System.currentTimeMillis() - 120 * 1000L;
            HttpCacheHelper.saveCache(context, cachedData, cacheKey, time);
            new Handler(Looper.getMainLooper()).post(new CachedDataRunnable(context,cachedData));
            return;
        }
        iface.setStrategy(1);
        iface.setCacheTimeout(true,  120L, cacheKey);
        iface.setEnableParse(true) ;
        iface.todo(context, cacheKey, new FetchCallback(context));
        return;
    }

    public static void setCallback(HomePageCallback callback) {
        HomePageDataLoader.callback = callback;
    }

    public static boolean fetchHomePage(final Context context, final String pageCode, final HomePageCallback callback, final int timeout, final boolean isUseCache, final Handler handler) {
        // The callback is stored before the guards, so even a refused call replaces the receiver
        // for a fetch that is already running.
        HomePageDataLoader.callback = callback;
        if (runningCount > 0) {
            Logger.info("getHomePageDataEx", "mIsRunning return");
            return false;
        }
        // Throttle in epoch seconds: with lastRequestTime 1000, now 1200 and window 300, 200 <
        // 300, so the call returns false; at 1300 it proceeds.
        long time = System.currentTimeMillis() / 1000;
        if (expireSeconds == 0) {
            expireSeconds = 120L;
        }
        Logger.info("getHomePageDataEx", "time  = " + time);
        Logger.info("getHomePageDataEx", "mLastTime = " + lastRequestTime);
        if (time - lastRequestTime < expireSeconds) {
            Logger.info("getHomePageDataEx", "mLastTime in");
            return false;
        }

        TimeStatisticsHelper.onTaskStart("qiyi_total_time");
        TimeStatisticsHelper.putStringRecord("qiyi_status", "0");
        Logger.info("getHomePageDataEx", "start -----------------");
        // The work runs on a fresh thread and this method returns true at once; results arrive
        // later through the callback.
        new Thread(new FetchRunnable(context, pageCode, timeout, isUseCache, handler)).start();
        Logger.info("getHomePageDataEx", "end -----------------");

        return true;
    }

    /**
     * 同步启动网络请求并进行数据解析返回
     *
     * @param context
     * @param seq
     * @param timeout
     * @param isUseCache
     * @param handler
     */
    static void fetchDataSync(Context context, String seq, int timeout, boolean isUseCache, Handler handler) {
        // START and COMPLETED messages bracket the blocking request, but only when a handler is
        // supplied.
        if (handler != null) {
            handler.obtainMessage(MSG_PULL_HOMEPAGE_DATA_START).sendToTarget();
        }
        Logger.info("getHomePageDataEx", "getHomePageDataEx start data3 ");
        // One-element holder handed to ParseResultCallback; after the wait, a non-null element is
        // treated as the parsed ViewObject.
        final Object[] ppsData = new Object[1];
        QosConstance.resetData();
        QosConstance.startRequestTime = System.currentTimeMillis();
        Logger.info("QosConstance","开始请求投递数据收集_开始解析时间："+QosConstance.startRequestTime);
        // The request is issued while holding fetchLock, so any notifier that synchronizes on
        // fetchLock cannot run until wait() has released the lock, and the wake-up cannot be lost.
        synchronized (fetchLock) {
            requestPageData(context, seq, new ParseResultCallback(ppsData), 3, timeout, isUseCache);
            Logger.info("getHomePageDataEx", "getHomePageDataEx wait 1 ");
            try {
                // Blocks the calling thread; an interrupt is only printed, and execution continues
                // with whatever ppsData holds.
                fetchLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Logger.info("getHomePageDataEx", "getHomePageDataEx start data 2 ");
        if (handler != null) {
            handler.obtainMessage(MSG_PULL_HOMEPAGE_DATA_COMPLETED).sendToTarget();
        }

        // A missing result, including one left after an interrupt, is reported as failure on the
        // main thread.
        if (ppsData[0] == null) {
            Logger.info("getHomePageDataEx", "getHomePageDataEx  ppsData[0] == null ");
            notifyFailure(callback);
            return;
        }
        ViewObject vo1 = null;
        QosConstance.startParseTime = System.currentTimeMillis();
        vo1 = (ViewObject) ppsData[0];
        if (vo1 != null) {
            QosConstance.endParseTime = System.currentTimeMillis();
            QosConstance.status = QosConstance.Status.PARSE_SUCCESS;
        }
        Logger.info("getHomePageDataEx", "getHomePageDataEx vo1.exp_ts " + vo1.exp_ts);
        // The response's exp_ts becomes the throttle window even when the album list below turns
        // out to be empty.
        expireSeconds = vo1.exp_ts;
        // An empty album list counts as failure and leaves lastRequestTime unchanged, so the
        // throttle still measures from the previous success.
        if (vo1 == null || StringUtils.isEmptyArray(vo1.albumIdList)) {
            Logger.info("getHomePageDataEx", "getHomePageDataEx  vo1 error");
            notifyFailure(callback);
            return;
        }

        Logger.info("getHomePageDataEx", "getHomePageDataEx vo1.exp_ts " + vo1.exp_ts);
        expireSeconds = vo1.exp_ts;
        // Clears the holder, then starts the throttle window at the current epoch seconds.
        ppsData[0] = null;
        lastRequestTime = System.currentTimeMillis() / 1000;
        // A cache timestamp of 0 marks the object as fetched from the network.
        if (vo1 != null && vo1.getCacheTimestamp() == 0) {
            vo1.fromNet = true;
        }

        // The result is delivered only in list setting mode: to the supplied handler, or to the
        // main thread when handler is null.
        if (SettingModeUtils.isSettingModeList(context)) {
            if (handler != null) {
                handler.post(new HandlerDataRunnable(vo1));
            } else {
                new Handler(Looper.getMainLooper()).post(new MainThreadDataRunnable(vo1));
            }
        }
    }

    private static void notifyFailure(HomePageCallback callback) {
        // Posts to the main looper, so the callback runs on the UI thread whichever thread found
        // the failure.
        new Handler(Looper.getMainLooper()).post(new CallbackFailureRunnable(callback));
    }


}
