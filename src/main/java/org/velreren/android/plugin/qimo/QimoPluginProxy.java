/*
 * Implements IQimoController by forwarding calls to the QimoManager singleton, fetched afresh on
 * each call, and gates most of them on whether the plugin is loaded. When it is not loaded, void
 * commands do nothing and queries return null or false. Calls that take a listener report failure
 * to that listener at once, so the caller still hears back. The setup methods, the kpg methods,
 * pluginVersion and stopPlayingForNewTV forward without the check, while sleep and wakeup do
 * nothing at all.
 */
package org.velreren.android.plugin.qimo;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.velreren.android.corejar.log.Logger;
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
import org.velreren.android.corejar.qimo.IQimoController;
import org.velreren.android.corejar.qimo.QimoListener;

public class QimoPluginProxy implements IQimoController {

	private static QimoPluginProxy instance = null;

	/**
	 * Asks QimoManager on every call, so readiness follows the plugin's current load state; a
	 * false answer is logged each time.
	 */
	private boolean isPluginReady() {
		boolean isLoaded = QimoManager.getInstance().isPluginLoaded();
		if(!isLoaded){
			Logger.log("QimoPluginProxy", "isPluginReady # false !");
		}
		return isLoaded;
	}

	/**
	 * The class-level lock makes concurrent first calls share one proxy.
	 */
	public static QimoPluginProxy getInstance() {

		synchronized (QimoPluginProxy.class) {
			if (instance == null) {
				instance = new QimoPluginProxy();
			}
			return instance;
		}
	}

	@Override
	public void actionClick() {
		if (isPluginReady())
			QimoManager.getInstance().actionClick();
	}

	@Override
	public void actionFly(float x, float y) {
		if (isPluginReady())
			QimoManager.getInstance().actionFly(x, y);
	}

	@Override
	public void actionLongPress() {
		if (isPluginReady())
			QimoManager.getInstance().actionLongPress();
	}

	@Override
	public void actionScroll(float distanceX, float distanceY) {
		if (isPluginReady())
			QimoManager.getInstance().actionScroll(distanceX, distanceY);
	}

	@Override
	public void actionSeek(float x, boolean isFly) {
		if (isPluginReady())
			QimoManager.getInstance().actionSeek(x, isFly);
	}

	@Override
	public void actionShowHomeScreen() {
		if (isPluginReady())
			QimoManager.getInstance().actionShowHomeScreen();
	}

	@Override
	public void actionVolume(boolean turnUp) {
		if (isPluginReady())
			QimoManager.getInstance().actionVolume(turnUp);
	}

	@Override
	public void callMenu() {
		if (isPluginReady())
			QimoManager.getInstance().callMenu();
	}

	@Override
	public void changeResolutoin(String id) {
		if (isPluginReady())
			QimoManager.getInstance().changeResolutoin(id);
	}

	@Override
	public void setup(String uuid, Context context, QimoListener l) {
		// Not gated, so setup reaches QimoManager even before the plugin is loaded.
		QimoManager.getInstance().setup(uuid, context, l);
	}

	@Override
	public void setup(String uuid, Context context) {
		QimoManager.getInstance().setup(uuid, context);
	}

	@Override
	public boolean connectByUUID(String uuid, ConnectDeviceListener listener) {
		// When the plugin is not loaded, the listener is told false on the calling thread before
		// this method returns false.
		if (isPluginReady())
			return QimoManager.getInstance().connectByUUID(uuid, listener);
		else {
			listener.onResult(false);
			return false;
		}
	}

	@Override
	public void disconnect() {
		if (isPluginReady())
			QimoManager.getInstance().disconnect();
	}

	@Override
	public QimoDevicesDesc getConnectedDevice() {
		if (isPluginReady())
			return QimoManager.getInstance().getConnectedDevice();
		else
			return null;
	}

	@Override
	public String getConnectedDeviceUUID() {
		if (isPluginReady())
			return QimoManager.getInstance().getConnectedDeviceUUID();
		else
			return null;
	}

	@Override
	public List<QimoDevicesDesc> getDeviceList() {
		// Maps to QimoManager.getDevices(); the result is null, not an empty list, when the plugin
		// is not loaded.
		if (isPluginReady())
			return QimoManager.getInstance().getDevices();
		else
			return null;
	}

	@Override
	public QimoVideoDesc getVideoOfDevices() {
		if (isPluginReady())
			return QimoManager.getInstance().getVideoOfDevices();
		else
			return null;
	}

	@Override
	public void goBack() {
		if (isPluginReady())
			QimoManager.getInstance().goBack();
	}

	@Override
	public boolean hasConnectedDevice() {
		// The device queries below all answer false when the plugin is not loaded, whatever the
		// device type.
		if (isPluginReady())
			return QimoManager.getInstance().hasConnectedDevice();
		else
			return false;
	}

	@Override
	public boolean isBox(int deviceType) {
		if (isPluginReady())
			return QimoManager.getInstance().isBox(deviceType);
		else
			return false;
	}

	@Override
	public boolean isDLNADevice(int deviceType) {
		if (isPluginReady())
			return QimoManager.getInstance().isDLNADevice(deviceType);
		else
			return false;
	}

	@Override
	public boolean isDongle(int deviceType) {
		if (isPluginReady())
			return QimoManager.getInstance().isDongle(deviceType);
		else
			return false;
	}

	@Override
	public boolean isNewDevice(int deviceType) {
		if (isPluginReady())
			return QimoManager.getInstance().isNewDevice(deviceType);
		else
			return false;
	}

	@Override
	public boolean isOldDevice(int deviceType) {
		if (isPluginReady())
			return QimoManager.getInstance().isOldDevice(deviceType);
		else
			return false;
	}

	@Override
	public boolean isTV(int deviceType) {
		if (isPluginReady())
			return QimoManager.getInstance().isTV(deviceType);
		else
			return false;
	}

	@Override
	public void kpgDisplayAllItems() {
		// The kpg calls skip the readiness check and reach QimoManager whatever its load state.
		Logger.debug("QimoPluginProxy", "kpgDisplayAllItems # ");
		QimoManager.getInstance().kpgDisplayAllItems();
	}

	@Override
	public List<KPGItem> kpgGetAllItems(int type) {
		return QimoManager.getInstance().kpgGetAllItems(type);
	}

	@Override
	public void kpgOnConfigurationChanged(boolean configChanged) {
		QimoManager.getInstance().kpgOnConfigurationChanged(configChanged);
	}

	@Override
	public int kpgTotalNonDisplayedItems() {
		Logger.debug("QimoPluginProxy", "kpgTotalNonDisplayedItems # ");
		return QimoManager.getInstance().kpgTotalNonDisplayedItems();
	}

	@Override
	public int pluginVersion() {
		// Not gated; the version comes from QimoManager regardless of load state.
		return QimoManager.getInstance().pluginVersion();
	}

	@Override
	public boolean push(String aid, String vid, int from_subtype, int view_eps,
			String title, String sourceName, String url, String cloudfetch,
			String live, String ipad, String m3u8, String cloudapp,
			int device_type, PushListener listener) {
		// When the plugin is not loaded, push reports false both to the listener and as the return
		// value.
		if (isPluginReady())
			return QimoManager.getInstance().push(aid, vid, from_subtype, view_eps,
					title, sourceName, url, cloudfetch, live, ipad, m3u8,
					cloudapp, device_type, listener);
		else {
			listener.onResult(false);
			return false;
		}
	}

	@Override
	public void pushVideoList(List<QimoVideoListItem> videoList, ResultListener listener) {
		if (isPluginReady())
			QimoManager.getInstance().pushVideoList(videoList, listener);
		else
			listener.onResult(false);
	}

	@Override
	public void rename_V2(String name, ResultListener listener) {
		if (isPluginReady())
			QimoManager.getInstance().rename_V2(name, listener);
		else
			listener.onResult(false);
	}

	@Override
	public void search() {
		if (isPluginReady())
			QimoManager.getInstance().search();
	}

	@Override
	public void seekAccurate_V2(int time, PositionListener listener) {
		// When the plugin is not loaded, the listener receives failure with position 0.
		if (isPluginReady())
			QimoManager.getInstance().seekAccurate_V2(time, listener);
		else
			listener.onResult(false, 0);
	}

	@Override
	public void setVolume(int val, SetVolumeListener listener) {
		// When the plugin is not loaded, the listener is told the volume change failed.
		if (isPluginReady())
			QimoManager.getInstance().setVolume(val, listener);
		else
			listener.onSetVolumeDone(false);
	}

	@Override
	public void skipBeginingEnding_V2(boolean sendOrGet, ResultListener listener) {
		if (isPluginReady())
			QimoManager.getInstance().skipBeginingEnding_V2(sendOrGet, listener);
		else
			listener.onResult(false);
	}

	/**
	 * Does nothing whatever the plugin state, and the same holds for wakeup.
	 */
	@Override
	public void sleep(Activity activity) {
	}

	@Override
	public void stopPlayingForNewTV() {
		// Forwards even when the plugin is not loaded.
		QimoManager.getInstance().stopPlayingForNewTV();
	}

	@Override
	public void wakeup(Activity activity) {
	}

	@Override
	public boolean zoomIn() {
		// Returns false without forwarding when the plugin is not loaded; zoomOut behaves the same
		// way.
		if (isPluginReady())
			return QimoManager.getInstance().zoomIn();
		else
			return false;
	}

	@Override
	public boolean zoomOut() {
		if (isPluginReady())
			return QimoManager.getInstance().zoomOut();
		else
			return false;
	}

	@Override
	public void skipQuery_V2(SkipListener listener) {
		// When the plugin is not loaded, both skip flags are reported as false.
		if (isPluginReady()) {
			QimoManager.getInstance().skipQuery_V2(listener);
		} else {
			listener.onSkipResult(false, false);
		}
	}

	@Override
	public void getPosition_V2(PositionListener listener) {
		// When the plugin is not loaded, the listener receives failure with position 0, as in
		// seekAccurate_V2.
		if (isPluginReady()) {
			QimoManager.getInstance().getPosition_V2(listener);
		} else {
			listener.onResult(false, 0);
		}
	}

}
