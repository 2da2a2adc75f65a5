/*
 * Client-side IUploadService for a service in another process. Each method writes its arguments
 * into a parcel after the interface token, sends a blocking transaction with that method's code,
 * rethrows any exception the service wrote, and reads its result from the reply. Most methods go
 * through call, which writes mixed arguments by type; the two callback methods write their binder
 * themselves.
 */
package com.iqiyi.video.upload.ppq.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The upload service in another process: each call is marshalled in the order IUploadService$Stub
 * reads it.
 */
final class UploadServiceProxy implements IUploadService {
    private static final String DESCRIPTOR = "com.iqiyi.video.upload.ppq.service.IUploadService";

    private final IBinder remote;

    UploadServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Writes the arguments, calls and returns the reply (exception already read); the caller recycles it. */
    private Parcel call(int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (Object arg : args) {
                if (arg instanceof Boolean) {
                    data.writeInt(((Boolean) arg) ? 1 : 0);
                } else if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else if (arg instanceof IUploadServiceCallback) {
                    data.writeStrongBinder(((IUploadServiceCallback) arg).asBinder());
                } else {
                    data.writeString((String) arg);
                }
            }
            remote.transact(code, data, reply, 0);
            // readException throws whatever the service side wrote, so a failed call never returns
            // a reply.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            // On failure the reply is recycled here because the caller never receives it; on
            // success the caller owns it and must recycle it.
            reply.recycle();
            throw e;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, since only the reply outlives this call.
            data.recycle();
        }
    }

    private void callVoid(int code, Object... args) throws RemoteException {
        // The reply is recycled right away because void calls read nothing from it.
        call(code, args).recycle();
    }

    private List<String> callList(int code) throws RemoteException {
        Parcel reply = call(code);
        try {
            // The list is read before finally recycles the reply.
            return reply.createStringArrayList();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void registerCallback(IUploadServiceCallback cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // call would write a null callback as a string, so both callback methods write the
            // binder themselves, null included.
            data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(IUploadService$Stub.TRANSACTION_registerCallback, data, reply, 0);
            reply.readException();
        } finally {
            // The reply is recycled in finally because nothing is read from it, even when the call
            // fails.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void unregisterCallback(IUploadServiceCallback cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(IUploadService$Stub.TRANSACTION_unregisterCallback, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getUploadStatus() throws RemoteException {
        Parcel reply = call(IUploadService$Stub.TRANSACTION_getUploadStatus);
        try {
            // The int follows the exception marker in the reply, so it is read only after
            // readException has passed.
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getCurrentTaskId() throws RemoteException {
        Parcel reply = call(IUploadService$Stub.TRANSACTION_getCurrentTaskId);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setLimit(int pos) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_setLimit, pos);
    }

    @Override
    public void addTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_addTask, inst);
    }

    @Override
    public void removeTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_removeTask, inst);
    }

    @Override
    public void pauseTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_pauseTask, inst);
    }

    @Override
    public void deleteTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_deleteTask, inst);
    }

    @Override
    public void setTaskEnabled(String inst, boolean enabled) throws RemoteException {
        // inst goes first and then enabled as int 1 or 0, the order in which the service side
        // reads them.
        callVoid(IUploadService$Stub.TRANSACTION_setTaskEnabled, inst, enabled);
    }

    @Override
    public List<String> getWaitingTasks() throws RemoteException {
        return callList(IUploadService$Stub.TRANSACTION_getWaitingTasks);
    }

    @Override
    public List<String> getFinishedTasks() throws RemoteException {
        return callList(IUploadService$Stub.TRANSACTION_getFinishedTasks);
    }

    @Override
    public void retryTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_retryTask, inst);
    }

    @Override
    public List<String> getFailedTasks() throws RemoteException {
        return callList(IUploadService$Stub.TRANSACTION_getFailedTasks);
    }

    @Override
    public void resumeTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_resumeTask, inst);
    }

    @Override
    public void cancelTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_cancelTask, inst);
    }

    @Override
    public void pauseAll() throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_pauseAll);
    }

    @Override
    public void resumeAll() throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_resumeAll);
    }

    @Override
    public int getTaskCount() throws RemoteException {
        Parcel reply = call(IUploadService$Stub.TRANSACTION_getTaskCount);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void clearAll() throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_clearAll);
    }

    @Override
    public void startUpload(String executorId, String inst, boolean maxPriority) throws RemoteException {
        // maxPriority goes as int 1 or 0 after the two strings.
        callVoid(IUploadService$Stub.TRANSACTION_startUpload, executorId, inst, maxPriority);
    }

    @Override
    public List<String> getAllTasks() throws RemoteException {
        return callList(IUploadService$Stub.TRANSACTION_getAllTasks);
    }

    @Override
    public void prioritizeTask(String inst) throws RemoteException {
        callVoid(IUploadService$Stub.TRANSACTION_prioritizeTask, inst);
    }
}
