/*
 * Both public entry points go into start with a channel name, "qq" or "alipay". start checks the
 * context and the bean and that the share plugin is installed. It then launches the plugin's
 * ShareActivity through ProxyEnvironmentNew, with the channel and the bean as extras.
 */
package org.velreren.android.plugin.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * Shares to QQ and Alipay through the share plugin. Without the plugin installed the share cannot
 * start and the callback hears onNetWorkException.
 */
public class SharePluginUtils {
    public static final String PLUGIN_PACKAGE = "com.velreren.plugin.share";

    public static void shareToQQ(Context context, ShareBean bean, AbsOnAnyTimeCallBack callback) {
        start(context, bean, "qq", callback);
    }

    public static void shareToAP(Context context, ShareBean bean, AbsOnAnyTimeCallBack callback) {
        start(context, bean, "alipay", callback);
    }

    private static void start(Context context, ShareBean bean, String channel, AbsOnAnyTimeCallBack callback) {
        // A null context or bean is treated like a missing plugin: the callback hears
        // onNetWorkException with the channel name.
        if (context == null || bean == null
                || !CMPackageManagerImpl.getInstance(context).isPackageInstalled(PLUGIN_PACKAGE)) {
            if (callback != null) {
                callback.onNetWorkException(channel);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE, PLUGIN_PACKAGE + ".ShareActivity"));
        intent.putExtra("channel", channel);
        // putExtra needs ShareBean to be Parcelable or Serializable for this overload to apply.
        intent.putExtra("shareBean", bean);
        // A false return from enterProxy also reports onNetWorkException, so each failed start is
        // reported once, whichever way it fails.
        if (!ProxyEnvironmentNew.enterProxy(context, null, intent, PLUGIN_PACKAGE) && callback != null) {
            callback.onNetWorkException(channel);
        }
    }
}
