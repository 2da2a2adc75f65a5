/*
 * Tells plugins running in this app's package of a login by broadcasting ACTION_LOGIN with the
 * user id in the "uid" extra.
 */
package org.velreren.android.plugin.account;

import android.content.Context;
import android.content.Intent;

/**
 * 把主程序的登录状态告诉插件：登录后发出带用户 id 的广播
 */
public class PluginAccountHelper {

    public static final String ACTION_LOGIN = "org.velreren.android.plugin.account.LOGIN";

    public static void onLogin(String userId, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("uid", userId);
        // setPackage keeps the broadcast inside this app's own package. A null context sends
        // nothing, and a null userId is put into the extra unchanged.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
