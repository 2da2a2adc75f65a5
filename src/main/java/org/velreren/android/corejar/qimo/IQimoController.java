/*
 * Declares the phone-side remote control of a cast device: finding devices and connecting to them,
 * pushing videos and lists, playback, volume, keys and the pushed-item list. setup binds a device
 * uuid and a context, and the overload that takes a QimoListener also registers it for the
 * service's events. Calls that take a listener from IQimoService report their outcome through it,
 * either as a success flag or, for position calls, as a flag and a position.
 */
package org.velreren.android.corejar.qimo;

import android.app.Activity;
import android.content.Context;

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

/**
 * Remote control of the TV-cast devices: device list and connection, playback, volume, keys and
 * the pushed-item list.
 */
public interface IQimoController {
    void actionClick();

    void actionFly(float x, float y);

    void actionLongPress();

    void actionScroll(float distanceX, float distanceY);

    void actionSeek(float x, boolean isFly);

    void actionShowHomeScreen();

    void actionVolume(boolean turnUp);

    void callMenu();

    void changeResolutoin(String id);

    /**
     * The listener gets each event as onQimoEvent(eventId, data), and the payload's type depends
     * on the event id.
     */
    void setup(String uuid, Context context, QimoListener l);

    void setup(String uuid, Context context);

    /**
     * Returns a boolean at once and also reports the connection result later through the listener.
     */
    boolean connectByUUID(String uuid, ConnectDeviceListener listener);

    void disconnect();

    QimoDevicesDesc getConnectedDevice();

    String getConnectedDeviceUUID();

    List<QimoDevicesDesc> getDeviceList();

    QimoVideoDesc getVideoOfDevices();

    void goBack();

    boolean hasConnectedDevice();

    boolean isBox(int deviceType);

    boolean isDLNADevice(int deviceType);

    boolean isDongle(int deviceType);

    boolean isNewDevice(int deviceType);

    boolean isOldDevice(int deviceType);

    boolean isTV(int deviceType);

    void kpgDisplayAllItems();

    List<KPGItem> kpgGetAllItems(int type);

    void kpgOnConfigurationChanged(boolean configChanged);

    int kpgTotalNonDisplayedItems();

    int pluginVersion();

    /**
     * Returns a boolean at once and also reports the push result through the PushListener.
     */
    boolean push(String aid, String vid, int from_subtype, int view_eps, String title, String sourceName, String url, String cloudfetch, String live, String ipad, String m3u8, String cloudapp, int device_type, PushListener listener);

    void pushVideoList(List<QimoVideoListItem> videoList, ResultListener listener);

    void rename_V2(String name, ResultListener listener);

    void search();

    /**
     * The seek target goes in as time, and the listener receives a success flag together with a
     * position.
     */
    void seekAccurate_V2(int time, PositionListener listener);

    void setVolume(int val, SetVolumeListener listener);

    void skipBeginingEnding_V2(boolean sendOrGet, ResultListener listener);

    void sleep(Activity activity);

    void stopPlayingForNewTV();

    void wakeup(Activity activity);

    boolean zoomIn();

    boolean zoomOut();

    /**
     * SkipListener gets two flags, one for skipping the beginning and one for skipping the ending.
     */
    void skipQuery_V2(SkipListener listener);

    void getPosition_V2(PositionListener listener);
}
