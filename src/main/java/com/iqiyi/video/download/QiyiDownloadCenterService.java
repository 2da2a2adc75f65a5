/*
 * Runs the Android service that owns all download work. onCreate builds the video and APK task
 * queues, registers them with a task controller, and wires the handlers and the callback list into
 * the shared DownloadIpcClient. It then loads the native cube library and starts a worker thread.
 * When the library initialises, the creator is handed to both queues and a global cube task
 * starts. A broadcast receiver feeds that task device state through onStatusChange. handleMessage
 * tears everything down on a destroy message, and on an init message it re-initialises the
 * handlers and sends daily click statistics.
 */
package com.iqiyi.video.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.RemoteCallbackList;
import android.text.TextUtils;

import com.iqiyi.video.download.controller.ApkDownloadHandler;
import com.iqiyi.video.download.controller.VideoDownloadController;
import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.autodownload.AutoDownloadController;
import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.f4vcrc.CubeTaskRunner;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.status.DownloadStatusHelper;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;
import com.iqiyi.video.download.notification.ForegroundNotification;
import com.iqiyi.video.download.notification.NotificationHelper;
import com.iqiyi.video.download.queue.ApkTaskQueue;
import com.iqiyi.video.download.queue.VideoTaskQueue;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.appstore.DownloadAPK;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.utils.StorageCheckor;

public class QiyiDownloadCenterService extends Service {
    private static final String TAG = "QiyiDownloadCenterService";
    // Cube related resources
    private boolean cubeLoaded = false;
    /**
     * Non-null only after InitCubeCreator returned true; it is set back to null on failure, so the
     * null checks in onDownloaderInit and createGlobalTask skip all cube work.
     */
    HCDNDownloaderCreator hcdnDownloader; // Cube downloader
    // Video related class
    DownloadManager<DownloadObject> videoTaskQueue;
    VideoDownloadController videoTaskHandler;
    // APK related class
    DownloadManager<DownloadAPK> apkTaskQueue;
    private ApkDownloadHandler apkTaskHandler;
    private WifiLock wifiLock;
    private WakeLock wakeLock;
    private DownloadListener downloadConfig;
    private DownloadTaskManager taskController;
    // Process between messenger
    DownloadIpcClient ipcManager;
    RemoteCallbackList<IDownloadCallback> callbackList = new RemoteCallbackList<IDownloadCallback>();
    // Device state reported to the cube task
    int wifiStatus = -1;
    int powerStatus = -1;
    int batteryStatus = -1;
    int lockScreenStatus = -1;
    /**
     * Produces the day key (yyyy-MM-dd) that lets each daily statistic in handleMessage be sent at
     * most once per calendar day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    private ScreenStateReceiver screenReceiver;
    private CubeTaskRunner globalCubeTask;
    long lastCheckTime = 0;
    long lastRefreshTime = 0;

    /**
     * Runs CubeInitRunnable on a new plain thread, so its work stays off the thread that calls
     * onCreate.
     */
    private void startWorker() {
        new Thread(new CubeInitRunnable(this)).start();
    }


    /**
     * Does nothing until createGlobalTask has made a task, and destroyGlobalTask clears the task
     * again, so late calls after exit are dropped.
     */
    final void onStatusChange(int wifi, int power, int battery, int lockScreen) {
        Logger.log(TAG, "*******setStatusChange******");
        if (globalCubeTask != null) {

            Logger.log(TAG, "wifi = " + wifi);
            Logger.log(TAG, "power = " + power);
            Logger.log(TAG, "battery = " + battery);
            Logger.log(TAG, "lockScreen = " + lockScreen);

            // For example, (1, 0, -1, 0) is only logged because battery has not been reported yet;
            // (1, 0, 80, 0) is passed on.
            if (wifi != -1 && power != -1 && battery != -1 && lockScreen != -1) {
                globalCubeTask.reportDeviceState(wifi, power, battery, lockScreen);
            }else{
                Logger.log(TAG,"状态值未初始化");
            }
        }
    }

    /**
     * The null check on globalCubeTask keeps at most one global task. The lock-screen field is
     * filled before the receiver registers, so the first reported state has a real value. Any
     * exception is printed and swallowed.
     */
    private void createGlobalTask(HCDNDownloaderCreator hcdnDownloader) {
        try {
            Logger.log(TAG, "createGlobalCubeTask");
            if (hcdnDownloader != null && globalCubeTask == null) {
                Logger.log(TAG, "GlobalCubeTask>run");
                //设置屏幕锁屏状态
                updateLockScreenStatus();

                //注册信息接收器
                registerScreenReceiver();

                //创建并设置状态
                globalCubeTask = new CubeTaskRunner(hcdnDownloader);
                // The task runs on its own thread until destroyGlobalTask calls stop on it.
                new Thread(globalCubeTask).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both locks are set non-reference-counted in onCreate, so repeated calls hold a single lock
     * that one release frees. Foreground mode needs createForeground and a prepared notification
     * with a non-zero id.
     */
    void acquireLocks(boolean createForeground) {
        if (wakeLock != null) {
            Logger.log(TAG, "获取电源锁");
            wakeLock.acquire();
        }
        if (wifiLock != null) {
            Logger.log(TAG, "获取wifi锁");
            wifiLock.acquire();
        }

        if (ForegroundNotification.notification != null && ForegroundNotification.notificationId != 0 && createForeground) {
            Logger.log(TAG, "Service设置成Foreground");
            startForeground(ForegroundNotification.notificationId, ForegroundNotification.notification);
        }
    }

    /**
     * Returns true when the message was handled and false for any other non-null message. A null
     * message is only logged and counts as handled.
     */
    boolean handleMessage(DownloadMessage msg) {
        if (msg != null) {
            // Destroy action: a full teardown through exitDownload.
            if (msg.getType() == -1073741824 &&
                    msg.getAction() == 59) {
                Logger.log(TAG, "QiyiDownloadCenterService-->ACTION_DOWNLOAD_DESTROY!");
                exitDownload();
                return true;
            }
            // Init action: the controller is reset before onDownloaderInit re-initialises it, and
            // DownloaderInitTask then runs on the shared executor.
            if (msg.getType() == -1073741824 &&
                    msg.getAction() == 2) {
                Logger.log(TAG, "QiyiDownloadCenterService-->ACTION_DOWNLOADER_INIT!");
                taskController.reset();
                onDownloaderInit();
                DownloadExecutor.executor.submit(new DownloaderInitTask(this));
                try {
                    String currentDay = dateFormat.format(new Date());
                    // A stored day equal to today means the switch count was already sent today.
                    if (!AutoDownloadConfig.getInstance()
                            .getDeliverOpenSwitch().equals(currentDay)) {
                        Logger.log(TAG, "first enter deliver open switch list!");
                        ClickPingbackStatistics clickPingbackStatistics = new ClickPingbackStatistics(
                                "autodownload_switchNum1");
                        String aidString = AutoDownloadController.getInstance().getEnabledAids();
                        int switchCount = 0;
                        // For example, an enabled aids string "1,2,3" gives a count of 3. An empty
                        // string gives 0, nothing is sent and the day is not stored, so the next
                        // init tries again.
                        if (!TextUtils.isEmpty(aidString)) {
                            switchCount = aidString.split(",").length;
                        }
                        if (switchCount != 0) {
                            clickPingbackStatistics.setDownloadVideoNumberValue(
                                    "autodownload_switchNum1",
                                    switchCount + "");
                            clickPingbackStatistics.rpage = "download_auto";
                            MessageDelivery.getInstance().deliverClickPingback(
                                    QiyiDownloadCenterService.this, clickPingbackStatistics);
                            AutoDownloadConfig.getInstance()
                                    .setDeliverOpenSwitch(currentDay);
                        }
                    } else {
                        Logger.log(TAG, "open switch list already deliver!");
                    }

                    if (!AutoDownloadConfig.getInstance()
                            .getDeliverCubeType().equals(currentDay)) {
                        String cubeType = "";
                        // State 2 is set only by the remote load path in initCube. Any other
                        // value, including 3 for the debug path and the negative failure states,
                        // is reported as local.
                        if (CollectLogFlags.cubeLoadState == 2) {
                            cubeType = "download_remote";
                        } else {
                            cubeType = "download_local";
                        }
                        ClickPingbackStatistics clickPingbackStatistics = new ClickPingbackStatistics(
                                cubeType);
                        MessageDelivery.getInstance().deliverClickPingback(
                                QiyiDownloadCenterService.this, clickPingbackStatistics);
                        Logger.log(TAG,
                                "QiyiDownloadCenterService-->ACTION_DOWNLOADER_INIT cubeType:"
                                        + cubeType);
                        AutoDownloadConfig.getInstance().setDeliverCubeType(currentDay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
        Logger.log(TAG, "QiyiDownloadCenterService-->processMessage!");
        return true;
    }

    /**
     * Init cube configuration
     */
    private void initCube() {
        // Tries three load sources in order: the debug path, then the app's lib folder when either
        // saved path is empty, and otherwise the saved remote paths. Each outcome goes to
        // CollectLogFlags.cubeLoadState (3, 1 or 2 on success; -3, -1 or -2 on failure), and
        // failures also report error 5000 or 5001.
        String pathLibCurl = "";
        String pathLibHCDNClientNet = "";
        String pathLibHCDNDownloader = "";

        // Returning here skips both library loading and the QIYICOM read at the end, so
        // hcdnDownloader stays null.
        if (QYVideoLib.mInitApp.closeP2p != 0) { // non-zero disables p2p
            Logger.log(TAG, "close_p2p关闭");
            return;
        }

        String defaultDbPath = DownloadHelper.getVideoDownloadPath(this, "cubeDB");
        pathLibHCDNClientNet = SharedPreferencesHelper.getInstance(this)
                .getStringValue("PATH_LIBHCDNCLIENTNET");
        pathLibCurl = SharedPreferencesHelper.getInstance(this)
                .getStringValue("PATH_LIBCURL");
        pathLibHCDNDownloader = SharedPreferencesHelper.getInstance(this)
                .getStringValue("PATH_LIBHCDNDOWNLOADER");


        String loadSDCardCubePath = "";

        // Only read in the catch block of the creator setup below. Type 0 reports -2/5001 and
        // anything else reports -1/5000. It is still -1 only when no load succeeded, and then that
        // block is skipped.
        int cubeLoadType = -1; // 0: sd card or remote, 1: package

        boolean loadSDCardCube = SharedPreferencesHelper.getInstance(this).getBooleanValue(
                "loadSDCardCube");

        loadSDCardCubePath = SharedPreferencesHelper.getInstance(this).getStringValue(
                "loadSDCardCubePath");

        // a debug cube library is loaded only from the app's own data folder: other apps can
        // write to shared storage, and a library replaced there would run in this process
        if (loadSDCardCube && !TextUtils.isEmpty(loadSDCardCubePath)
                && isInAppDataFolder(loadSDCardCubePath)) {
            Logger.log(TAG, "init cube on sdcard");
            try {
                System.load(loadSDCardCubePath);
                cubeLoaded = true;
                cubeLoadType = 0;
                CollectLogFlags.cubeLoadState = 3;
                Logger.log(TAG, "init cube on sdcard success");
            } catch (UnsatisfiedLinkError e) {
                Logger.log(TAG, "init cube on sdcard error");
                e.printStackTrace();
                cubeLoaded = false;
                CollectLogFlags.cubeLoadState = -3;
                DownloadStatusHelper.reportError(this, "5001");
            }
        } else if (TextUtils.isEmpty(pathLibHCDNDownloader) || TextUtils.isEmpty(pathLibCurl)) {
            Logger.log(TAG, "init cube on package");
            pathLibHCDNDownloader = getFilesDir().getParent() + "/lib/libCube.so";
            pathLibCurl = getFilesDir().getParent() + "/lib/libcurl_7421.so";
            pathLibHCDNClientNet = getFilesDir().getParent() + "/lib/libHCDNClientNet.so";

            File cubeSoFile = new File(pathLibHCDNDownloader);
            File curlSoFile = new File(pathLibCurl);

            // These existence checks only log; System.load is attempted either way, and a missing
            // file ends in the UnsatisfiedLinkError branch.
            if (cubeSoFile.exists()) {
                Logger.log(TAG, "cubeFile EXIST");
            }
            if (curlSoFile.exists()) {
                Logger.log(TAG, "curlFile EXIST");
            }
            try {
                System.load(pathLibHCDNDownloader);
                cubeLoaded = true;
                cubeLoadType = 1;
                CollectLogFlags.cubeLoadState = 1;
                Logger.log(TAG, "init cube on package success");
            } catch (UnsatisfiedLinkError e) {
                Logger.log(TAG, "init cube on package error");
                e.printStackTrace();
                cubeLoaded = false;
                DownloadStatusHelper.reportError(this, "5000");
                CollectLogFlags.cubeLoadState = -1;
            }
        } else {
            // Remote path: reached only when both saved paths are non-empty and the debug path was
            // not used.
            Logger.log(TAG, "init cube on remote");
            try {
                System.load(pathLibHCDNDownloader);
                cubeLoaded = true;
                cubeLoadType = 0;
                CollectLogFlags.cubeLoadState = 2;
                Logger.log(TAG, "init cube on remote success");
            } catch (UnsatisfiedLinkError e) {
                Logger.log(TAG, "init cube on remote error");
                e.printStackTrace();
                cubeLoaded = false;
                CollectLogFlags.cubeLoadState = -2;
                DownloadStatusHelper.reportError(this, "5001");
            }
        }

        Logger.log(TAG, "initHCDNDownloader hcdnclient path = " + pathLibHCDNClientNet);
        Logger.log(TAG, "initHCDNDownloader curl path = " + pathLibCurl);
        Logger.log(TAG, "initHCDNDownloader cube path = " + pathLibHCDNDownloader);

        Logger.log(TAG, "init cube mInitLib = " + cubeLoaded);
        // A creator is built only once per service and only after a library load succeeded.
        if (hcdnDownloader == null && cubeLoaded) {
            hcdnDownloader = new HCDNDownloaderCreator();
            try {
                boolean initSuccess = false;
                int cubeCompanyId;
                int product;
                // The company id is 2 or 202 depending on the DeliverHelper check for this
                // context; the product id is fixed at 22.
                if (DeliverHelper.isQiyi(this)) {
                    cubeCompanyId = 2;
                } else {
                    cubeCompanyId = 202;
                }
                product = 22;

                CollectLogFlags.cubeVersion = hcdnDownloader.GetVersion();
                // Receives the client-net library path, the cubeDB folder and the curl path. A
                // false result drops the creator, so nothing further uses it.
                initSuccess = hcdnDownloader.InitCubeCreator(cubeCompanyId, product, 222, null, null, null,
                        pathLibHCDNClientNet, defaultDbPath, pathLibCurl);
                Logger.log(TAG, "InitCubeCreator == " + initSuccess);
                if (!initSuccess) {
                    hcdnDownloader = null;
                } else {
                    // The casts rely on the fields holding the concrete queues from onCreate.
                    // onCreate builds them before calling initCube, so both are non-null there.
                    if (videoTaskQueue != null) {
                        ((VideoTaskQueue) videoTaskQueue).setHcdnDownloader(hcdnDownloader);
                    }
                    if (apkTaskQueue != null) {
                        ((ApkTaskQueue) apkTaskQueue).setHcdnDownloader(hcdnDownloader);
                    }
                    createGlobalTask(hcdnDownloader);
                    DownloadHelper.saveCubeVersion(this, hcdnDownloader.GetVersion());
                }
            } catch (UnsatisfiedLinkError e) {
                hcdnDownloader = null;
                Logger.log(TAG, "cube初始化失败 = " + e.getMessage());
                if (cubeLoadType == 0) {
                    CollectLogFlags.cubeLoadState = -2;
                    DownloadStatusHelper.reportError(this, "5001");
                } else {
                    CollectLogFlags.cubeLoadState = -1;
                    DownloadStatusHelper.reportError(this, "5000");
                }
            }
        } else {
            Logger.log(TAG, "mHCDNDownloader==null||mInitLib = false");
        }
        // Runs whether or not the cube loaded, but only when closeP2p is zero.
        try {
            DownloadConfig.qiyiCom = SharedPreferencesHelper.getInstance(this).getBooleanValue(
                    "QIYICOM");
            Logger.log(TAG, "QIYICOM = " + DownloadConfig.qiyiCom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getCanonicalPath resolves ".." and symbolic links before the prefix test. The trailing
     * separator stops a sibling folder whose name merely starts with the same text from matching.
     * If the path cannot be resolved, the result is false.
     */
    private boolean isInAppDataFolder(String path) {
        try {
            return new File(path).getCanonicalPath().startsWith(
                    getFilesDir().getParentFile().getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void destroyGlobalTask(HCDNDownloaderCreator hcdnDownloader) {
        Logger.log(TAG, "destroyGlobalTask>run");
        // The receiver is unregistered first so no more state reaches the task. A final all-zero
        // state is reported before stop, and the field is cleared so onDownloaderInit can create a
        // new task.
        if (globalCubeTask != null) {
            unregisterScreenReceiver();
            Logger.log(TAG, " globalTask.cancel");
            globalCubeTask.reportDeviceState(0, 0, 0, 0);
            globalCubeTask.stop();
            globalCubeTask = null;
        }
    }

    /**
     * Update lock screen status
     */
    private void updateLockScreenStatus()  {

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 0 means the screen is on and 1 means it is off; these are the values onStatusChange
        // passes to the cube task.
        if (powerManager.isScreenOn()) {
            lockScreenStatus = 0;
        } else {
            lockScreenStatus = 1;
        }
        Logger.log(TAG, "lockScreen = " + lockScreenStatus);

    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
     * as soon as it registers.
     */
    private void registerScreenReceiver() {
        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.hardware.usb.action.USB_STATE");
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        // The null check makes a second unregister harmless; exitDownload can run both from a
        // destroy message and from onDestroy.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /**
     * Stops the global task, the handlers and the controller, releases the locks and clears
     * notifications, then sends the IPC message. The handlers are used without null checks, so
     * onCreate must have finished first.
     */
    private void exitDownload() {
        Logger.log(TAG, "QiyiDownloadCenterService --->exitDownload!");
        destroyGlobalTask(hcdnDownloader);

        videoTaskHandler.stopAndClear();
        apkTaskHandler.stop();
        taskController.stop();
        releaseLocks();
        NotificationHelper.getInstance(this).clearNotifications();
        DownloadIpcClient.getInstance().sendMessage(
                new DownloadMessage(1073741890));
    }

    /**
     * A new DownloadBinder wrapping this service is returned for each onBind call.
     */
    private com.iqiyi.video.download.ipc.aidl.IDownloadAidl$Stub createBinder() {
        return new DownloadBinder(this);
    }

    /**
     * After exitDownload has destroyed the global task, this recreates it when a cube creator
     * still exists, so a destroy followed by an init restores cube reporting.
     */
    final void onDownloaderInit() {
        taskController.init();
        videoTaskHandler.initDownloader();
        apkTaskHandler.init();
        if (hcdnDownloader != null && globalCubeTask == null) {
            createGlobalTask(hcdnDownloader);
        }
        DownloadIpcClient.getInstance().sendMessage(
                new DownloadMessage(1073741889));
        AutoDownloadController.getInstance().setNextRequestAlarm(true);
    }

    final void releaseLocks() {
        // stopForeground(true) also removes the foreground notification shown by acquireLocks.
        stopForeground(true);
        Logger.log(TAG, "Service取消Foreground");
        if (wifiLock != null) {
            Logger.log(TAG, "释放wifi锁");
            wifiLock.release();
        }
        if (wakeLock != null) {
            Logger.log(TAG, "释放电源锁");
            wakeLock.release();
        }
    }

    private void submitSyncTask() {
        // ExitTask runs on the shared executor, so onDestroy does not wait for it.
        DownloadExecutor.executor.submit(new ExitTask(this));
    }

    /**
     * Pairs each stored object with each cached object that has the same album id and TV id. When
     * their playRc differs, the stored value goes in under "albumId_tvId". For example, stored
     * playRc 30 and cached 0 for album a1, TV t1 gives "a1_t1" -> 30. The handler is updated only
     * if at least one entry differs.
     */
    final void syncPlayRc() {
        Map taskExtra = new HashMap();
        List<DownloadObject> storageDownloadedObjList = DownloadUtil
                .getDownloadObjectList();
        List<DownloadObject> cacheDownloadObjList = videoTaskHandler
                .getAllDownloadList();
        if (storageDownloadedObjList != null && cacheDownloadObjList != null) {
            for (DownloadObject storedObj : storageDownloadedObjList) {
                for (DownloadObject cachedObj : cacheDownloadObjList) {
                    if (storedObj.getAlbumId().equals(cachedObj.getAlbumId())
                            && storedObj.getTVId().equals(cachedObj.getTVId())) {
                        if (storedObj.playRc != cachedObj.playRc) {
                            taskExtra.put(storedObj.albumId + "_"
                                    + storedObj.tvId, storedObj.playRc);
                        }
                    }
                }
            }
        }
        if (taskExtra.size() != 0) {
            videoTaskHandler.updateTaskExtras(taskExtra);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(TAG, "QiyiDownloadCenterService-->onBind!");
        return createBinder();
    }

    /**
     * The order matters here. The queues are registered before prepare and init, the handlers wrap
     * those queues, and the IPC client is wired before initCube, which needs both queues to exist
     * so it can hand them the creator.
     */
    @Override
    public void onCreate() {
        Logger.log(TAG, "onCreate()..");
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            // Non-reference-counted, so acquireLocks can be called many times and a single release
            // in releaseLocks frees the lock.
            wifiLock = wm.createWifiLock("qiyi_download");
            wifiLock.setReferenceCounted(false);
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "qiyi_download");
            wakeLock.setReferenceCounted(false);
        }
        // Init DB
        DataBaseFactory.getInstance().init(this);

        downloadConfig = new DownloadListener();
        downloadConfig.init();

        // Init TaskController
        taskController = new DownloadTaskController(this);

        // Register video task queue
        videoTaskQueue = new VideoTaskQueue(this, downloadConfig);
        videoTaskQueue.setCallback(new DownloadCallbackImpl(this));
        taskController.registerManager(DownloadObject.class, videoTaskQueue);

        // Register apk task queue
        apkTaskQueue = new ApkTaskQueue(this, downloadConfig);
        apkTaskQueue.setCallback(new DownloadCallbackImpl(this));
        taskController.registerManager(DownloadAPK.class, apkTaskQueue);

        taskController.prepare();

        // Init task controller
        taskController.init();

        // Init video task handler to operate video task
        videoTaskHandler = new VideoDownloadController(videoTaskQueue, this);
        // Init apk task handler to operate apk task
        apkTaskHandler = new ApkDownloadHandler(apkTaskQueue, this);

        ipcManager = DownloadIpcClient.getInstance();
        ipcManager.setVideoHandler(videoTaskHandler);
        ipcManager.setApkHandler(apkTaskHandler);
        ipcManager.setTaskController(taskController);
        ipcManager.setCallbackList(callbackList);

        // Scan sdcard at startup
        StorageCheckor.scanSDCards(this);
        initCube();
        DownloadHelper.startBackgroundTask(this);

        // Startup work runs through the task controller after the queues, handlers and cube are in
        // place.
        taskController.runTask(new StartupTask(this));

        AutoDownloadController.getInstance().setNextRequestAlarm(true);
        startWorker();
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy()..");
        exitDownload();
        submitSyncTask();
        taskController.destroy();
        DownloadHelper.submitSaveAlbumReddotList(this);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returns the base result, so onRebind is not requested when clients bind again.
        Logger.log(TAG, "QiyiDownloadCenterService-->onUnbind!");
        return super.onUnbind(intent);
    }

}
