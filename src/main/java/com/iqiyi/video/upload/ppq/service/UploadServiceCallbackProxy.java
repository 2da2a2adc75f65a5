/*
 * Forwards each event from the service to a callback binder in another process. Every method
 * writes the interface token and the task text, then sends a one-way transaction carrying that
 * event's code. Because the calls are one-way, the sender does not wait for the client and gets no
 * reply or client-side exception back.
 */
package com.iqiyi.video.upload.ppq.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client's callback in another process: each event is one one-way call carrying the task text.
 */
final class UploadServiceCallbackProxy implements IUploadServiceCallback {
    private static final String DESCRIPTOR = "com.iqiyi.video.upload.ppq.service.IUploadServiceCallback";

    private final IBinder remote;

    UploadServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * The parcel is recycled in finally even when transact throws, for example a RemoteException
     * when the client process has died.
     */
    private void send(int code, String inst) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The receiving stub reads the token before the string, so the order of writes has to
            // match what it reads.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(inst);
            // With a null reply and FLAG_ONEWAY, transact returns once the call is queued, so a
            // slow client does not hold up the sender.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onStart(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onStart, inst);
    }

    @Override
    public void onPause(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onPause, inst);
    }

    @Override
    public void onProgress(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onProgress, inst);
    }

    @Override
    public void onSuccess(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onSuccess, inst);
    }

    @Override
    public void onFailed(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onFailed, inst);
    }

    @Override
    public void onCancel(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onCancel, inst);
    }

    @Override
    public void onResume(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onResume, inst);
    }

    @Override
    public void onError(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onError, inst);
    }

    @Override
    public void onRetry(String inst) throws RemoteException {
        send(IUploadServiceCallback$Stub.TRANSACTION_onRetry, inst);
    }
}
