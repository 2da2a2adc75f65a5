package com.iqiyi.video.download;

import android.os.RemoteException;

import com.iqiyi.video.download.controller.DownloadMessageController;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl$Stub;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 下载服务的 Binder：主进程注册回调、发送消息和请求
 */
final class DownloadBinder extends IDownloadAidl$Stub {
    final QiyiDownloadCenterService service;

    DownloadBinder(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(DownloadMessage message) throws RemoteException {
        if (!service.handleMessage(message)) {
            DownloadMessageController.getInstance(service).deliverMessage(message);
        }
    }

    @Override
    public void registerCallback(IDownloadCallback callback) throws RemoteException {
        if (callback != null) {
            service.callbackList.register(callback);
        }
    }

    @Override
    public DownloadMessage requestMessage(DownloadMessage message) throws RemoteException {
        return DownloadMessageController.getInstance(service).requestMessage(message);
    }

    @Override
    public void unregisterCallback(IDownloadCallback callback) throws RemoteException {
        if (callback != null) {
            service.callbackList.unregister(callback);
        }
    }
}
