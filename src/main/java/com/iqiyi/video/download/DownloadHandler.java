/*
 * Runs on the given Looper and routes two message codes to the coordinator: 0 carries a
 * NetworkStatus for onNetworkChanged, and 1 carries a String passed with the coordinator's context
 * to onStorageChanged.
 */
package com.iqiyi.video.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.basecore.utils.NetworkStatus;

class DownloadHandler extends Handler {

    final DownloadCoordinator manager;

    DownloadHandler(DownloadCoordinator manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code is ignored, and msg.obj must hold the type cast for its code or the cast
        // throws.
        switch (msg.what) {
            case 0:
                manager.onNetworkChanged((NetworkStatus) msg.obj);
                break;
            case 1:
                manager.onStorageChanged(manager.context, (String) msg.obj);
                break;
        }
    }
}
