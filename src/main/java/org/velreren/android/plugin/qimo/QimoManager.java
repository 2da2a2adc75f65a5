/*
 * Singleton bridge to the qimo plugin. The connection built by getServiceConnection stores the
 * plugin's binder and reports events 1 and 2 to the QimoCallback. isPluginLoaded reads that
 * binder, and push sends a video across it as a raw Binder transaction. startPlugin and
 * launchDevice start the plugin through the IPC manager or the plugin launcher, and the remaining
 * device, remote-control and query methods answer at once without contacting the plugin. The
 * shared state is the singleton's context, callback, binder and uuid, and only getInstance takes a
 * lock.
 */
package org.velreren.android.plugin.qimo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.plugin.qimo.IQimoService.ConnectDeviceListener;
import org.velreren.android.corejar.plugin.qimo.IQimoService.KPGItem;
import org.velreren.android.corejar.plugin.qimo.IQimoService.PositionListener;
import org.velreren.android.corejar.plugin.qimo.IQimoService.PushListener;
import org.velreren.android.corejar.plugin.qimo.IQimoService.QimoDevicesDesc;
import org.velreren.android.corejar.plugin.qimo.IQimoService.QimoVideoDesc;
import org.velreren.android.corejar.plugin.qimo.IQimoService.QimoVideoListItem;
import org.velreren.android.corejar.plugin.qimo.IQimoService.ResultListener;
import org.velreren.android.corejar.plugin.qimo.IQimoService.SetVolumeListener;
import org.velreren.android.corejar.plugin.qimo.IQimoService.SkipListener;
import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginIpcManager;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

/**
 * The app's side of the TV-casting (qimo) plugin. The plugin's service binds through
 * getServiceConnection; once it is bound (isPluginLoaded), push hands it the video. The device
 * calls do nothing, queries answer empty, and their listeners hear false.
 */
public class QimoManager {
    public static final String PLUGIN_PACKAGE = "com.velreren.plugin.qimo";

    /**
     * Created on the first getInstance call; getInstance is synchronized, so two threads cannot
     * create two instances.
     */
    private static QimoManager instance;

    private Context context;
    private QimoCallback callback;
    /**
     * Binder handed over in onServiceConnected and cleared on disconnect; while it is non-null,
     * push can reach the plugin.
     */
    private IBinder service;
    private String uuid;

    public static synchronized QimoManager getInstance() {
        if (instance == null) {
            instance = new QimoManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity; a null
        // context clears the stored one.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setCallback(QimoCallback callback) {
        this.callback = callback;
    }

    public boolean isPluginLoaded() {
        return service != null;
    }

    /**
     * Connection for the plugin's service, started from "from".
     */
    public ServiceConnection getServiceConnection(String from) {
        // Each call builds a new connection, but all of them write the same service field, so the
        // latest connect or disconnect decides isPluginLoaded and push.
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                if (callback != null) {
                    // The callback hears 1 with the component on connect and 2 on disconnect; with
                    // no callback set, the binder is still stored.
                    callback.onEvent(1, name);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                if (callback != null) {
                    callback.onEvent(2, name);
                }
            }
        };
    }

    /**
     * Starts the plugin's target that intent names (its device screen, or its service, which binds
     * through getServiceConnection) as the plugin IPC manager does for this plugin.
     */
    public void startPlugin(Context context, Intent intent, IPCBean bean) {
        // Runs before the null check, so a call with a null context clears the stored context even
        // when nothing starts.
        init(context);
        if (intent != null) {
            // A caller's bean is filled in place, and its packageName is overwritten with this
            // plugin's package whatever it held.
            IPCBean start = bean == null ? new IPCBean() : bean;
            start.packageName = PLUGIN_PACKAGE;
            start.intent = intent;
            PluginIpcManager.getInstance().handleStartPlugin(context, start);
        }
    }

    /**
     * Opens the plugin's device screen for the device entry (1 to 3) through the plugin launcher,
     * which offers to install the plugin when it is not there.
     */
    public void launchDevice(Activity activity, int page) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The component is the plugin's QimoActivity, built from the package name:
        // com.velreren.plugin.qimo.QimoActivity.
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE, PLUGIN_PACKAGE + ".QimoActivity"));
        // page is passed through without a range check.
        intent.putExtra("page", page);
        intent.putExtra("plugin_id", PLUGIN_PACKAGE);
        PluginUtils.dispatchPluginIntent(activity, null, intent, null);
    }

    public void setup(String uuid, Context context) {
        this.uuid = uuid;
        init(context);
    }

    public void setup(String uuid, Context context, Object listener) {
        setup(uuid, context);
    }

    public boolean connectByUUID(String uuid, ConnectDeviceListener listener) {
        // The listener hears false synchronously, before the method returns false, so callers need
        // not wait for a later answer.
        if (listener != null) {
            listener.onResult(false);
        }
        return false;
    }

    public void disconnect() {
    }

    public QimoDevicesDesc getConnectedDevice() {
        return null;
    }

    public String getConnectedDeviceUUID() {
        return null;
    }

    public List<QimoDevicesDesc> getDevices() {
        // A new empty list on each call, so callers may add to it without affecting later results.
        return new ArrayList<QimoDevicesDesc>();
    }

    public QimoVideoDesc getVideoOfDevices() {
        return null;
    }

    public boolean hasConnectedDevice() {
        return false;
    }

    /**
     * Every device-type test answers false, so a caller's branch for a particular type is never
     * taken through these.
     */
    public boolean isBox(int deviceType) {
        return false;
    }

    public boolean isDLNADevice(int deviceType) {
        return false;
    }

    public boolean isDongle(int deviceType) {
        return false;
    }

    public boolean isNewDevice(int deviceType) {
        return false;
    }

    public boolean isOldDevice(int deviceType) {
        return false;
    }

    public boolean isTV(int deviceType) {
        return false;
    }

    public void actionClick() {
    }

    public void actionFly(float x, float y) {
    }

    public void actionLongPress() {
    }

    public void actionScroll(float distanceX, float distanceY) {
    }

    public void actionSeek(float x, boolean isFly) {
    }

    public void actionShowHomeScreen() {
    }

    public void actionVolume(boolean turnUp) {
    }

    public void callMenu() {
    }

    public void changeResolutoin(String id) {
    }

    public void goBack() {
    }

    public void search() {
    }

    public void stopPlayingForNewTV() {
    }

    public boolean zoomIn() {
        return false;
    }

    public boolean zoomOut() {
        return false;
    }

    public void kpgDisplayAllItems() {
    }

    public List<KPGItem> kpgGetAllItems(int type) {
        return new ArrayList<KPGItem>();
    }

    public void kpgOnConfigurationChanged(boolean configChanged) {
    }

    public int kpgTotalNonDisplayedItems() {
        return 0;
    }

    /**
     * Version of the loaded plugin; 0 without one.
     */
    public int pluginVersion() {
        return 0;
    }

    /**
     * Hands the video to the plugin's service (a transaction carrying the video in a Bundle); true
     * when the plugin took it.
     */
    public boolean push(String aid, String vid, int fromSubtype, int viewEps, String title, String sourceName,
            String url, String cloudfetch, String live, String ipad, String m3u8, String cloudapp, int deviceType,
            PushListener listener) {
        // Stays false when no binder is bound, so the listener and the caller still get an answer
        // without any transaction.
        boolean taken = false;
        if (service != null) {
            // Keys match the parameter names; null strings are stored as null values.
            Bundle video = new Bundle();
            video.putString("aid", aid);
            video.putString("vid", vid);
            video.putInt("fromSubtype", fromSubtype);
            video.putInt("viewEps", viewEps);
            video.putString("title", title);
            video.putString("sourceName", sourceName);
            video.putString("url", url);
            video.putString("cloudfetch", cloudfetch);
            video.putString("live", live);
            video.putString("ipad", ipad);
            video.putString("m3u8", m3u8);
            video.putString("cloudapp", cloudapp);
            video.putInt("deviceType", deviceType);
            // Both parcels come from the pool and go back in finally, whether the transaction
            // succeeds, fails or throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeBundle(video);
                // Flags 0 makes a blocking two-way call. The reply is read only when transact
                // returns true, and taken also needs the plugin to have written 1: a reply of 0 or
                // a false transact gives false.
                taken = service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && reply.readInt() == 1;
            } catch (RemoteException e) {
                // A dead or failing remote process ends as a false result instead of an exception
                // for the caller.
                taken = false;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
        // The listener hears the same value that push returns, synchronously on the calling
        // thread.
        if (listener != null) {
            listener.onResult(taken);
        }
        return taken;
    }

    public void pushVideoList(List<QimoVideoListItem> videoList, ResultListener listener) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public void rename_V2(String name, ResultListener listener) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public void seekAccurate_V2(int time, PositionListener listener) {
        if (listener != null) {
            // The position is reported as 0 alongside false.
            listener.onResult(false, 0);
        }
    }

    public void getPosition_V2(PositionListener listener) {
        if (listener != null) {
            listener.onResult(false, 0);
        }
    }

    public void setVolume(int value, SetVolumeListener listener) {
        if (listener != null) {
            listener.onSetVolumeDone(false);
        }
    }

    public void skipBeginingEnding_V2(boolean sendOrGet, ResultListener listener) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public void skipQuery_V2(SkipListener listener) {
        if (listener != null) {
            // Both values are reported as false.
            listener.onSkipResult(false, false);
        }
    }
}
