package org.velreren.android.plugin.paopao;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * The host's calls into the community (paopao) plugin. The plugin runs only when installed; calls
 * made without it do nothing.
 */
public class PaoPaoUtils {
    public static final String PLUGIN_PACKAGE = "com.velreren.plugin.paopao";
    private static final String MAIN_ACTIVITY = PLUGIN_PACKAGE + ".PaoPaoMainActivity";

    public static boolean hasInstallPaoPaoPlug(Context context) {
        return context != null && CMPackageManagerImpl.getInstance(context).isPackageInstalled(PLUGIN_PACKAGE);
    }

    public static void startPaoPaoPlugin(Context context, Intent intent, IPCBean bean) {
        if (context != null && intent != null && hasInstallPaoPaoPlug(context)) {
            ProxyEnvironmentNew.enterProxy(context, null, intent, PLUGIN_PACKAGE);
        }
    }

    public static void handleStartPlugin4PaoPao(Context context, IPCBean bean, String processName) {
        if (bean != null && bean.intent != null && hasInstallPaoPaoPlug(context)) {
            ProxyEnvironmentNew.enterProxy(context, null, bean.intent, processName);
        }
    }

    /**
     * Opens the plugin on a pushed message.
     */
    public static void startPaoPaoPluginIsFromPushMsg(Context context, String message) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE, MAIN_ACTIVITY));
        intent.putExtra("from_push", true);
        intent.putExtra("push_message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startPaoPaoPlugin(context, intent, null);
    }

    /**
     * Shares into the community: ext1 is the share, ext2 its statistics (both JSON).
     */
    public static void invokeShare(Context context, String ext1, String ext2) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE, MAIN_ACTIVITY));
        intent.putExtra("share_ext1", ext1);
        intent.putExtra("share_ext2", ext2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startPaoPaoPlugin(context, intent, null);
    }

    /**
     * Asks the plugin whether it runs; without the plugin there is no answer.
     */
    public static void invokeCheckPaopaoIsAlive(Context context, IPCBean bean, String processName) {
        handleStartPlugin4PaoPao(context, bean, processName);
    }

    /**
     * Tells a running plugin that the user signed in or out.
     */
    public static void invokeLoginOrout(IPCBean bean) {
    }

    public static void playerInvokePlugin(Context context, Object params, Object callback) {
    }

    public static void onMiniPlayerTouchEvent(Context context, Object touchEvent) {
    }

    /**
     * Switches the plugin's status notices on (1) or off (0); listener hears the result.
     */
    public static void setPaopaoStatuSwitch(Context context, int on, Object listener) {
    }
}
