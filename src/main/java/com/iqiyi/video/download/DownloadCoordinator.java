package com.iqiyi.video.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;

import com.iqiyi.video.download.controller.VideoDownloadController;
import com.iqiyi.video.download.ipc.DownloadIpcClient;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 监听网络与存储卡的变化（在自己的线程上处理），交给下载队列
 */
final class DownloadCoordinator {
    private static final String TAG = "DownloadCoordinator";

    final Context context;
    final DownloadTaskController taskController;
    final DownloadTaskController downloadCenter;
    private HandlerThread thread;
    private DownloadHandler handler;
    private NetworkStatus lastStatus;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            DownloadHandler h = handler;
            if (h == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                h.obtainMessage(0, NetWorkTypeUtils.getNetworkStatus(ctx)).sendToTarget();
            } else {
                String path = intent.getData() == null ? null : intent.getData().getPath();
                h.obtainMessage(1, Intent.ACTION_MEDIA_MOUNTED.equals(action) ? path : null).sendToTarget();
            }
        }
    };

    DownloadCoordinator(Context context, DownloadTaskController controller) {
        this.context = context;
        this.taskController = controller;
        this.downloadCenter = controller;
    }

    synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("DownloadCoordinator");
        thread.start();
        handler = new DownloadHandler(this, thread.getLooper());
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter storage = new IntentFilter();
        storage.addAction(Intent.ACTION_MEDIA_MOUNTED);
        storage.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        storage.addAction(Intent.ACTION_MEDIA_REMOVED);
        storage.addAction(Intent.ACTION_MEDIA_EJECT);
        storage.addDataScheme("file");
        context.registerReceiver(receiver, storage);
    }

    synchronized void stop() {
        if (thread == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        handler = null;
        thread.quit();
        thread = null;
    }

    /** 网络变化：通知视频控制器；有网络时重新调度各队列 */
    void onNetworkChanged(NetworkStatus status) {
        if (status == lastStatus) {
            return;
        }
        lastStatus = status;
        Logger.log(TAG, "network = " + status);
        VideoDownloadController video = DownloadIpcClient.getInstance().getVideoHandler();
        if (video != null) {
            video.notifyNetworkChanged(status);
        }
        if (status != NetworkStatus.OFF) {
            for (DownloadManager manager : taskController.managers.values()) {
                manager.refresh(0);
            }
        }
    }

    /** 存储卡变化：path 为挂载的卡，为 null 时是卡被移除 */
    void onStorageChanged(Context ctx, String path) {
        Logger.log(TAG, "storage changed: " + path);
        if (path != null) {
            new SdCardScanTask(this).execute(ctx);
        } else {
            new SdCardScanTask2(this).execute(ctx);
        }
    }
}
