/*
 * Acts as the singleton hub inside a plugin process. It launches, stops and notifies plugins for
 * incoming IPCBeans, and sends data back to the host through a RemoteCallbackList of
 * AidlPlugCallback. When that list is set but has no callbacks, outgoing beans and delivery data
 * are cached and a restoration service is started; flushPending later resends the cache. Every
 * launch receives the process name stored by setProcessName, and an IPCDataCenter collects user
 * and app store data.
 */
package org.velreren.android.plugin.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.velreren.crashreporter.CrashReporter;
import com.velreren.crashreporter.NativeCrashHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.plugin.appstore.AppStoreCenter;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.plugin.common.PluginDeliverData;
import org.velreren.android.plugin.ishow.IshowController;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.plugin.qimo.QimoManager;
import org.velreren.android.video.controllerlayer.plugininterface.PluginApiForBaseInfo;
import org.velreren.android.video.controllerlayer.plugininterface.PluginApiForPreference;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.plugin.manager.TargetActivatorNew;
import org.velreren.pluginlibrary.pm.CMPackageInfo;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;
import org.velreren.pluginlibrary.utils.PluginDebugLog;

public class PluginIpcManager {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static PluginIpcManager instance = null;
    /**
     * Set through setCallbackList. While it is null, notifyIpc drops its bean and
     * deliverToCallbacks returns null, and neither caches anything.
     */
    private RemoteCallbackList<AidlPlugCallback> callbackList;
    /**
     * Refreshed with the bean's userInfo on start, login and logout, and with app store data on an
     * app store launch.
     */
    private IPCDataCenter dataCenter = new IPCDataCenter();
    /**
     * Beans waiting for a host callback, keyed by bean id; the first bean for each id is kept
     * until flushPending.
     */
    private Map<Integer, IPCBean> pendingBeans = new HashMap<>();
    /**
     * Delivery data waiting for a host callback, keyed by its data string.
     */
    private Map<String, PluginDeliverData> pendingDeliverData = new HashMap<>();
    /**
     * Null until setProcessName is called; it is passed to every plugin launch and check call.
     */
    private String processName;
    /**
     * Hear the plugins' answers to commands, and the result of a share through a plugin.
     */
    private ArrayList<IPluginIpcCallback> resultCallbacks = new ArrayList<>();
    private AbsOnAnyTimeCallBack shareCallback;

    public static PluginIpcManager getInstance() {
        PluginIpcManager pluginIpcManager;
        synchronized (PluginIpcManager.class) {
            if (instance == null) {
                instance = new PluginIpcManager();
            }
            pluginIpcManager = instance;
        }
        return pluginIpcManager;
    }

    /**
     * Expects a non-null bean; a bean with an empty packageName does nothing. Before branching on
     * the package name, it records the plugin's version with the crash reporters and copies
     * userInfo into dataCenter, so both happen for every non-empty package, even one that no
     * branch matches.
     */
    public void handleStartPlugin(Context context, IPCBean ipcBean) {
        PluginDebugLog.log("plugin", "handleStartPlugin");
        if (!StringUtils.isEmpty(ipcBean.packageName)) {
            reportPluginVersion(context, ipcBean.packageName);
            this.dataCenter.update(ipcBean.userInfo);
            if (ipcBean.packageName.equals("com.iqiyi.ishow")) {
                IshowController.startIshowPlug(context, ipcBean, this.processName);
                return;
            }
            if (ipcBean.packageName.equals("com.velreren.module.voice")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
                return;
            }
            if (ipcBean.packageName.equals("com.velreren.module.plugin.ppq")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
                return;
            }
            if (ipcBean.packageName.equals("org.velreren.android.tickets")) {
                this.dataCenter.update(ipcBean.userInfo);
                PluginApiForPreference.set(context, "PHONE_TICKETS_GPS_INFO", ipcBean.gpsInfo);
                TargetActivatorNew.loadTargetAndRun(context, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.iqiyi.paopao")) {
                PaoPaoUtils.handleStartPlugin4PaoPao(context, ipcBean, this.processName);
            } else if (ipcBean.packageName.equals("tv.pps.appstore")) {
                // A missing action extra reads as -1. Like any value other than 1, 2 or 3, it
                // opens the app store with the bean's game and app store data. For example, action
                // 3 instead forwards the serverid and pageId extras.
                int action = ipcBean.intent.getIntExtra("action", -1);
                if (action == 1) {
                    PPSGameLibrary.doGetLastCompleteApp(context, this.processName);
                } else if (action == 2) {
                    PPSGameLibrary.doShowExitDialogApp(context, ipcBean.game, this.processName);
                } else if (action == 3) {
                    PPSGameLibrary.doVideoClientEvent(context, ipcBean.intent.getStringExtra("serverid"), ipcBean.game, ipcBean.intent.getIntExtra("pageId", -1), this.processName);
                } else {
                    AppStoreCenter.setGame(ipcBean.game);
                    this.dataCenter.update(ipcBean.appstoreData);
                    PPSGameLibrary.startAppStore(context, ipcBean, this.processName);
                }
            } else if (ipcBean.packageName.equals("tv.pps.bi.biplugin")) {
                TargetActivatorNew.loadTargetAndRun(context, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.iqiyi.share")) {
                // The share fields travel in the bean, so they are copied into the launch intent
                // as extras before the plugin is loaded.
                ipcBean.intent.putExtra("shareBean", ipcBean.shareBean);
                ipcBean.intent.putExtra("shareQQBundle", ipcBean.shareQQBundle);
                ipcBean.intent.putExtra("shareRespIntent", ipcBean.shareRespIntent);
                TargetActivatorNew.loadTargetAndRun(context, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.velreren.routerplugin")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("org.velreren.videotransfer")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.velreren.video.reader")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.iqiyi.share.sdk.videoedit")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.iqiyi.plug.papaqi")) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
            } else if (ipcBean.packageName.equals("com.velreren.plugin.qimo")) {
                // Only two component classes launch anything. The service is entered with a
                // ServiceConnection looked up by the intent's from extra, and is skipped when none
                // is found; the activity gets no connection. Any other component, or a missing
                // one, is ignored after init.
                QimoManager.getInstance().init(context);
                Intent intent = ipcBean.intent;
                if (intent != null && intent.getComponent() != null && "com.velreren.plugin.qimo.QimoService".equals(intent.getComponent().getClassName())) {
                    ServiceConnection connection = QimoManager.getInstance().getServiceConnection(intent.getStringExtra("from"));
                    if (connection != null) {
                        ProxyEnvironmentNew.enterProxy(context, connection, intent, this.processName);
                    }
                } else if (intent != null && intent.getComponent() != null && "com.velreren.plugin.qimo.QimoActivity".equals(intent.getComponent().getClassName())) {
                    ProxyEnvironmentNew.enterProxy(context, null, intent, this.processName);
                }
            } else if (ipcBean.packageName.equals("") && Logger.isDebug()) {
                ProxyEnvironmentNew.enterProxy(context, null, ipcBean.intent, this.processName);
            }
        }
    }

    /**
     * Null is ignored. The list allows duplicates, so registering one callback twice adds it
     * twice.
     */
    public void registerCallback(IPluginIpcCallback callback) {
        if (callback != null) {
            this.resultCallbacks.add(callback);
        }
    }

    /**
     * Replaces any earlier share callback, and passing null clears it.
     */
    public void registerShareCallback(AbsOnAnyTimeCallBack callback) {
        this.shareCallback = callback;
    }

    /**
     * Sends the bean to the IPC service that hosts its plugin.
     */
    public void sendCommand(Context context, IPCBean ipcBean) {
        PluginBootController.getInstance().startPlugin(context, ipcBean);
    }

    /**
     * Both broadcast methods read this field, so it must be set before data can reach the host.
     */
    public void setCallbackList(RemoteCallbackList<AidlPlugCallback> remoteCallbackList) {
        this.callbackList = remoteCallbackList;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * The same version pair is pushed to both the Java crash reporter and the native one.
     */
    private void reportPluginVersion(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            CMPackageInfo packageInfo = CMPackageManagerImpl.getInstance(context).getPackageInfo(packageName);
            // A package the package manager does not know, or one without plugin info, is still
            // reported, under fixed version strings.
            if (packageInfo == null || packageInfo.pluginInfo == null) {
                CrashReporter.getInstance().setPluginInfo(packageName, "unknow", "");
                NativeCrashHandler.getInstance().setPluginInfo(packageName, "unknow", "");
                return;
            }
            CrashReporter.getInstance().setPluginInfo(packageName, packageInfo.pluginInfo.plugin_ver, packageInfo.pluginInfo.plugin_gray_ver);
            NativeCrashHandler.getInstance().setPluginInfo(packageName, packageInfo.pluginInfo.plugin_ver, packageInfo.pluginInfo.plugin_gray_ver);
        }
    }

    /**
     * Returns the answer of the first callback that replies without a RemoteException. It returns
     * null when there is no list, no callback, every callback fails or another exception is
     * thrown. Holding the instance lock keeps this broadcast from overlapping the one in
     * notifyIpc, since RemoteCallbackList forbids nested beginBroadcast calls.
     */
    public PluginDeliverData deliverToCallbacks(PluginDeliverData pluginDeliverData) {
        synchronized (this) {
            PluginDeliverData answer = null;
            try {
                if (this.callbackList != null) {
                    int callbackCount = this.callbackList.beginBroadcast();
                    // With no host callback registered, the data is cached for flushPending; the
                    // loop then runs zero times and null is returned.
                    if (callbackCount == 0) {
                        cacheDeliverData(pluginDeliverData);
                    }
                    Logger.log("plugin", "plugin => host mCallBackList callbackCount = " + callbackCount);
                    // the first callback that answers without a RemoteException wins
                    int i = 0;
                    while (i < callbackCount) {
                        try {
                            answer = this.callbackList.getBroadcastItem(i).deliver(pluginDeliverData);
                            break;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            i++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // finishBroadcast must be paired with beginBroadcast or the next broadcast fails,
                // so it runs even when a callback throws.
                if (this.callbackList != null) {
                    this.callbackList.finishBroadcast();
                }
            }
            return answer;
        }
    }

    private void cacheDeliverData(PluginDeliverData pluginDeliverData) {
        // Empty data is never cached, and a second item with the same data string is dropped, yet
        // the restoration service is started either way.
        if (pluginDeliverData != null && !StringUtils.isEmpty(pluginDeliverData.getData()) && !this.pendingDeliverData.containsKey(pluginDeliverData.getData())) {
            this.pendingDeliverData.put(pluginDeliverData.getData(), pluginDeliverData);
        }
        startRestorationService();
    }

    /**
     * Does nothing while the global context is null; otherwise each cache call starts the
     * restoration service again with the launch-host action.
     */
    private void startRestorationService() {
        Context context = QYVideoLib.s_globalContext;
        if (context != null) {
            Intent intent = new Intent(context, PluginIPCConnectionRestorationService.class);
            intent.setAction("action_launch_host_process");
            context.startService(intent);
        }
    }

    /**
     * A null bean is not cached but still starts the restoration service.
     */
    private void cacheBean(IPCBean ipcBean) {
        if (ipcBean != null && !this.pendingBeans.containsKey(ipcBean.id)) {
            this.pendingBeans.put(ipcBean.id, ipcBean);
        }
        startRestorationService();
    }

    /**
     * Sends the bean to every registered host callback, unlike deliverToCallbacks, which stops at
     * the first answer. A callback that throws RemoteException is skipped, and the rest still
     * receive the bean.
     */
    public void notifyIpc(IPCBean ipcBean) {
        synchronized (this) {
            PluginDebugLog.log("plugin", "IPCNative_notifyIPC");
            try {
                if (this.callbackList == null) {
                    PluginDebugLog.log("plugin", "IPCNative_notifyIPC_mCallbackList=null");
                } else {
                    int callbackCount = this.callbackList.beginBroadcast();
                    try {
                        // With zero callbacks, the bean goes to pendingBeans for flushPending.
                        if (callbackCount == 0) {
                            cacheBean(ipcBean);
                        }
                        PluginDebugLog.log("plugin", "IPCNative_notifyIPC_callbackCount = " + callbackCount);
                        for (int i = 0; i < callbackCount; i++) {
                            try {
                                this.callbackList.getBroadcastItem(i).notifyIPC(ipcBean);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } finally {
                        // Runs even if caching or logging throws, which keeps beginBroadcast and
                        // finishBroadcast paired.
                        this.callbackList.finishBroadcast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void registerEnvironmentListener() {
        ProxyEnvironmentNew.setPluginEnvironmentStatusListener(new IpcEnvironmentStatusListener(this));
    }

    public void handlePluginEvent(Context context, IPCBean ipcBean) {
    }

    /**
     * Expects a non-null bean; it stops the service named by the bean's intent only when the
     * package name is set.
     */
    public void handleStopPlugin(IPCBean ipcBean) {
        PluginDebugLog.log("plugin", "handleStopPlugin");
        if (!StringUtils.isEmpty(ipcBean.packageName)) {
            ProxyEnvironmentNew.stopService(ipcBean.intent);
        }
    }

    /**
     * Gives PluginApiForBaseInfo this manager's dataCenter as its IPC delegate.
     */
    public void registerIpcDelegate() {
        PluginApiForBaseInfo.setIPCDelegate(this.dataCenter);
    }

    /**
     * Quits through ProxyEnvironmentNew for the process name given here, not the stored one.
     */
    public void quitPlugin(Context context, String processName) {
        ProxyEnvironmentNew.quit(context, processName);
    }

    /**
     * A null bean or context is ignored; the check runs with this process's stored name.
     */
    public void handleCheckPaopaoAlive(Context context, IPCBean ipcBean) {
        if (ipcBean != null && context != null) {
            PaoPaoUtils.invokeCheckPaopaoIsAlive(context, ipcBean, this.processName);
        }
    }

    /**
     * Unlike logout, the bean is passed to both plugin controllers, and then its userInfo goes
     * into dataCenter.
     */
    public void handlePluginLogin(IPCBean ipcBean) {
        PluginDebugLog.log("plugin", "handlePluginLogin");
        if (ipcBean != null) {
            PaoPaoUtils.invokeLoginOrout(ipcBean);
            IshowController.invokeIshowloginOrout(ipcBean);
            IPCDataCenter dataCenter = this.dataCenter;
            if (dataCenter != null) {
                dataCenter.update(ipcBean.userInfo);
            }
        }
    }

    /**
     * Resends delivery data first and then beans, each in HashMap order. Each map is cleared
     * before resending, so an item that again finds a set but empty callback list is cached anew.
     * For example, two pending beans with zero callbacks leave the same two beans pending. The
     * nested synchronized calls reenter the same lock.
     */
    public void flushPending() {
        synchronized (this) {
            if (this.pendingDeliverData != null && this.pendingDeliverData.size() > 0) {
                // iterate over a copy, the map is modified while delivering
                ArrayList<PluginDeliverData> items = new ArrayList<>(this.pendingDeliverData.values());
                this.pendingDeliverData.clear();
                for (PluginDeliverData data : items) {
                    if (data != null) {
                        deliverToCallbacks(data);
                    }
                }
            }
            if (this.pendingBeans != null && this.pendingBeans.size() > 0) {
                ArrayList<IPCBean> beans = new ArrayList<>(this.pendingBeans.values());
                this.pendingBeans.clear();
                for (IPCBean bean : beans) {
                    if (bean != null) {
                        notifyIpc(bean);
                    }
                }
            }
        }
    }

    /**
     * Only app store beans are forwarded. The bean's packageName must be non-null, since equals is
     * called on it.
     */
    public void handleDownloadStatus(Context context, IPCBean ipcBean) {
        if (context != null && ipcBean != null && ipcBean.packageName.equals("tv.pps.appstore")) {
            AppStoreCenter.notifyDownloadStatus(context, ipcBean);
        }
    }

    /**
     * IshowController's logout takes no bean, while the bean still goes to PaoPaoUtils and its
     * userInfo to dataCenter.
     */
    public void handlePluginLogout(IPCBean ipcBean) {
        if (ipcBean != null) {
            IshowController.invokeIshowLogout();
            PaoPaoUtils.invokeLoginOrout(ipcBean);
            IPCDataCenter dataCenter = this.dataCenter;
            if (dataCenter != null) {
                dataCenter.update(ipcBean.userInfo);
            }
        }
    }
}
