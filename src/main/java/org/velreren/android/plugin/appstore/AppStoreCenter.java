package org.velreren.android.plugin.appstore;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.model.Game;
import org.velreren.android.plugin.ipc.IPCBean;

/**
 * The game the app store plugin was opened for, and its download status broadcasts.
 */
public class AppStoreCenter {
    public static final String ACTION_DOWNLOAD_STATUS = "org.velreren.android.plugin.appstore.DOWNLOAD_STATUS";
    private static Game game;

    public static void setGame(Game g) {
        game = g;
    }

    /**
     * The plugin's download status goes out as a broadcast in this app, with the plugin's extras.
     */
    public static void notifyDownloadStatus(Context context, IPCBean bean) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STATUS);
        intent.setPackage(context.getPackageName());
        if (bean.intent != null && bean.intent.getExtras() != null) {
            intent.putExtras(bean.intent.getExtras());
        }
        context.sendBroadcast(intent);
    }
}
