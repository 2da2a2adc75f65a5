package org.velreren.android.corejar.utils;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The "custom service" setting: the user may hide the app store (8003), the game centre
 * (8005) and the live show entry (1016). setHide stages a choice; applyHideList (or apply)
 * stores the staged choices. They only take effect while custom mode is on (mode "1"); the
 * cloud mode ("0") uses the defaults. A password, once set, guards leaving custom mode.
 * The values live in "default_sharePreference", beside the other settings (SharedPreferencesFactory).
 */
public class CustomServiceController {

    public static final String ID_APP_STORE = "8003";
    public static final String ID_GAME_CENTER = "8005";
    public static final String ID_QIXIU = "1016";

    private static final String KEY_HIDE_PREFIX = "CUSTOM_SERVICE_HIDE_";
    private static final String MODE_CUSTOM = "1";
    private static final String MODE_CLOUD = "0";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Sends the setting's pingbacks (set by the main page). */
    public interface PingbackSender {
        void sendPingback(String value);
    }

    /** Told after a stored change of the setting. */
    public interface ChangeCallback {
        void onCustomServiceChanged();
    }

    private static final Map<String, Boolean> staged = new HashMap<String, Boolean>();

    private static PingbackSender pingbackSender;
    private static ChangeCallback changeCallback;

    private static Context context() {
        return QYVideoLib.s_globalContext;
    }

    public static void initPingbackSender(PingbackSender sender) {
        pingbackSender = sender;
    }

    public static void registerChangeCallback(ChangeCallback callback) {
        changeCallback = callback;
    }

    public static void unRegisterCallbacks() {
        pingbackSender = null;
        changeCallback = null;
    }

    public static boolean isUsingCustomService() {
        return MODE_CUSTOM.equals(SharedPreferencesFactory.getCustomServiceMode(context(), "-1"));
    }

    /** Whether the stored choice hides the entry, whatever the mode. */
    public static boolean isDisabledInSp(String id) {
        return SharedPreferencesFactory.get(context(), KEY_HIDE_PREFIX + id, false);
    }

    public static boolean isAppStoreDisabled() {
        return isUsingCustomService() && isDisabledInSp(ID_APP_STORE);
    }

    public static boolean isGameCenterDisabled() {
        return isUsingCustomService() && isDisabledInSp(ID_GAME_CENTER);
    }

    public static boolean isQixiuDisabled() {
        return isUsingCustomService() && isDisabledInSp(ID_QIXIU);
    }

    public static boolean pwdNotSetYet() {
        return SharedPreferencesFactory.getCustomServicePwd(context(), -1) == -1;
    }

    /** Stages a choice; applyHideList or apply stores it. */
    public static synchronized void setHide(String id, boolean hide) {
        staged.put(id, hide);
    }

    /** Stores the staged choices. */
    public static synchronized void applyHideList() {
        Context context = context();
        if (context == null) {
            return;
        }
        for (Map.Entry<String, Boolean> e : staged.entrySet()) {
            SharedPreferencesFactory.set(context, KEY_HIDE_PREFIX + e.getKey(), e.getValue().booleanValue());
        }
        staged.clear();
        notifyChanged();
    }

    /** Turns custom mode on (true) or back to cloud mode, and stores the staged choices. */
    public static void apply(boolean custom) {
        SharedPreferencesFactory.setCustomServiceMode(context(), custom ? MODE_CUSTOM : MODE_CLOUD);
        applyHideList();
    }

    /**
     * Cloud defaults: the app store is hidden only where it is not installed; the other entries
     * show. With cloud true the mode also goes back to cloud mode.
     */
    public static void applyDefault(boolean appStoreNotInstalled, boolean cloud) {
        synchronized (CustomServiceController.class) {
            staged.clear();
            staged.put(ID_APP_STORE, appStoreNotInstalled);
            staged.put(ID_GAME_CENTER, false);
            staged.put(ID_QIXIU, false);
        }
        if (cloud) {
            SharedPreferencesFactory.setCustomServiceMode(context(), MODE_CLOUD);
        }
        applyHideList();
    }

    public static void sendPingback(String value) {
        PingbackSender sender = pingbackSender;
        if (sender != null && value != null) {
            sender.sendPingback(value);
        }
    }

    /** Once a day, while custom mode is on, reports which entries are hidden. */
    public static void checkIfSendPingback(Context context) {
        if (!isUsingCustomService()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - SharedPreferencesFactory.getLastCustomServicePingbackTime(context(), 0L) < DAY) {
            return;
        }
        SharedPreferencesFactory.setLastCustomServicePingbackTime(context(), now);
        if (isAppStoreDisabled()) {
            sendPingback("YC-yingyongshangdian");
        }
        if (isQixiuDisabled()) {
            sendPingback("YC-qixiu");
        }
        if (isGameCenterDisabled()) {
            sendPingback("YC-youxizhongxin");
        }
    }

    private static void notifyChanged() {
        ChangeCallback callback = changeCallback;
        if (callback != null) {
            callback.onCustomServiceChanged();
        }
    }
}
