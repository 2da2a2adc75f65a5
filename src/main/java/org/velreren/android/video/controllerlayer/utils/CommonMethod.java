/*
 * Holds two static main-screen handlers assigned by callers and posts init-data requests to the
 * init handler. It also works out once per process whether the client version differs from the one
 * last stored.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 主界面公共方法：保存主界面的处理器，判断版本变化，通知初始化数据
 */
public class CommonMethod {

    private static final String KEY_LAST_CLIENT_VERSION = "common_method_last_client_version";

    private static Handler initDataHandler;

    private static Handler updateTabHandler;

    private static Boolean versionChanged;

    public static void setInitDataHandler(Handler handler) {
        initDataHandler = handler;
    }

    public static void setUpdateTabHandler(Handler handler) {
        updateTabHandler = handler;
    }

    public static Handler getInitDataHandler() {
        return initDataHandler;
    }

    public static Handler getUpdateTabHandler() {
        return updateTabHandler;
    }

    /**
     * 本次进程内客户端版本与上次记录的版本是否不同（首次判断时记录当前版本）
     */
    public static synchronized boolean isVersionChanged() {
        // Computed only once per process. The stored version is overwritten with the current one
        // on the first call, so a later process with the same version reports false.
        if (versionChanged == null) {
            Context context = QYVideoLib.s_globalContext;
            if (context == null) {
                // Returns false without caching, so a later call made once a context exists still
                // does the comparison.
                return false;
            }
            String current = QYVideoLib.getClientVersion(context);
            String last = SharedPreferencesFactory.get(context, KEY_LAST_CLIENT_VERSION, "");
            versionChanged = !current.equals(last);
            SharedPreferencesFactory.set(context, KEY_LAST_CLIENT_VERSION, current);
        }
        return versionChanged;
    }

    /**
     * 通知主界面初始化数据已就绪，what 为请求类型
     */
    public static void requestInitInfo(Integer type) {
        if (initDataHandler != null) {
            // A null type becomes what 0. With no handler set the request is dropped silently.
            Message msg = Message.obtain(initDataHandler, type == null ? 0 : type);
            initDataHandler.sendMessage(msg);
        }
    }
}
