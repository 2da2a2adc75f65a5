/*
 * Binder proxy for an IDownloadCallback in another process, used by the service side to push a
 * message (onMessage) or ask for a reply (onRequest). Both calls follow the same sequence as
 * DownloadAidlProxy: obtain, token, flagged message, blocking transact, readException, recycle.
 * They also reuse its writeMessage layout.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 另一进程中回调的代理：按 IDownloadCallback$Stub 的编号（1 消息、2 请求）发送
 */
final class DownloadCallbackProxy implements IDownloadCallback {
    /**
     * Differs from the service descriptor, because the callback stub on the other side checks this
     * one.
     */
    private static final String DESCRIPTOR = "com.iqiyi.video.download.ipc.aidl.IDownloadCallback";

    private final IBinder remote;

    DownloadCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onMessage(DownloadMessage message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            DownloadAidlProxy.writeMessage(data, message);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public DownloadMessage onRequest(DownloadMessage message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            DownloadAidlProxy.writeMessage(data, message);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // A zero flag yields null, which DownloadIpcClient.sendMessage passes over when
            // choosing its reply.
            return reply.readInt() != 0 ? DownloadMessage.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
