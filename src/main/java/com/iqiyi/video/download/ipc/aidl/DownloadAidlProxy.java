/*
 * Client-side Binder proxy that turns IDownloadAidl calls into transact calls on the remote
 * binder. Each call obtains a data and a reply Parcel, writes the interface token and a payload,
 * transacts with flags 0 (a blocking two-way call), rethrows any exception the remote side wrote
 * through readException, and recycles both parcels in finally. Messages are written as a 1/0
 * presence flag followed by the parcel body, and DownloadCallbackProxy shares writeMessage.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 另一进程中下载服务的代理：按 IDownloadAidl$Stub 的编号（1 注册、2 注销、3 消息、4 请求）发送
 */
final class DownloadAidlProxy implements IDownloadAidl {
    /**
     * Must equal the descriptor the remote stub checks, or every transaction is rejected.
     */
    private static final String DESCRIPTOR = "com.iqiyi.video.download.ipc.aidl.IDownloadAidl";

    private final IBinder remote;

    DownloadAidlProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerCallback(IDownloadCallback callback) throws RemoteException {
        transactCallback(1, callback);
    }

    @Override
    public void unregisterCallback(IDownloadCallback callback) throws RemoteException {
        transactCallback(2, callback);
    }

    @Override
    public void handleMessage(DownloadMessage message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeMessage(data, message);
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public DownloadMessage requestMessage(DownloadMessage message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeMessage(data, message);
            remote.transact(4, data, reply, 0);
            reply.readException();
            // The reply mirrors writeMessage: a non-zero int means a DownloadMessage follows, and
            // zero means null.
            return reply.readInt() != 0 ? DownloadMessage.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private void transactCallback(int code, IDownloadCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A null callback is sent as a null binder instead of failing on this side.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Package-private so the callback proxy writes messages in the same layout; a null message
     * becomes the single int 0.
     */
    static void writeMessage(Parcel data, DownloadMessage message) {
        if (message != null) {
            data.writeInt(1);
            message.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
