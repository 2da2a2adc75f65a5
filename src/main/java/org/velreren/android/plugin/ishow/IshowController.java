package org.velreren.android.plugin.ishow;

import android.content.Context;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.plugin.manager.ProxyEnvironmentNew;

/**
 * Starts the show plugin and tells it when the user logs in or out.
 */
public class IshowController {
    private static final String PACKAGE_NAME = "com.iqiyi.ishow";

    public static void startIshowPlug(Context context, IPCBean bean, String processName) {
        ProxyEnvironmentNew.enterProxy(context, null, bean.intent, processName);
    }

    /**
     * The plugin reads the user from the IPC data center, which the caller updates right after.
     */
    public static void invokeIshowloginOrout(IPCBean bean) {
    }

    public static void invokeIshowLogout() {
        ProxyEnvironmentNew.quit(null, PACKAGE_NAME);
    }
}
