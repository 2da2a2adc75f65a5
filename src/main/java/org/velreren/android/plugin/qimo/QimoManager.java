package org.velreren.android.plugin.qimo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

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
import org.velreren.plugin.manager.ProxyEnvironmentNew;

/**
 * The app's side of the TV-casting (qimo) plugin. The plugin's service binds through
 * getServiceConnection; until it is bound (isPluginLoaded) there is no device: device calls do
 * nothing, queries answer empty, and listeners hear false.
 */
public class QimoManager {
    public static final String PLUGIN_PACKAGE = "com.velreren.plugin.qimo";

    private static QimoManager instance;

    private Context context;
    private QimoCallback callback;
    private IBinder service;
    private String uuid;

    public static synchronized QimoManager getInstance() {
        if (instance == null) {
            instance = new QimoManager();
        }
        return instance;
    }

    public void init(Context context) {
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
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                if (callback != null) {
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

    public void startPlugin(Context context, Intent intent, IPCBean bean) {
        init(context);
        if (intent != null) {
            ProxyEnvironmentNew.enterProxy(context, null, intent, PLUGIN_PACKAGE);
        }
    }

    /**
     * Opens the plugin's device screen (1 devices, 2 remote control).
     */
    public void launchDevice(Activity activity, int page) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE, PLUGIN_PACKAGE + ".QimoActivity"));
        intent.putExtra("page", page);
        startPlugin(activity, intent, null);
    }

    public void setup(String uuid, Context context) {
        this.uuid = uuid;
        init(context);
    }

    public void setup(String uuid, Context context, Object listener) {
        setup(uuid, context);
    }

    public boolean connectByUUID(String uuid, ConnectDeviceListener listener) {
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
        return new ArrayList<QimoDevicesDesc>();
    }

    public QimoVideoDesc getVideoOfDevices() {
        return null;
    }

    public boolean hasConnectedDevice() {
        return false;
    }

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

    public boolean push(String aid, String vid, int fromSubtype, int viewEps, String title, String sourceName,
            String url, String cloudfetch, String live, String ipad, String m3u8, String cloudapp, int deviceType,
            PushListener listener) {
        if (listener != null) {
            listener.onResult(false);
        }
        return false;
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
            listener.onSkipResult(false, false);
        }
    }
}
