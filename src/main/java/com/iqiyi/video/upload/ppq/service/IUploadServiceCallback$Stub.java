/*
 * Receives upload event notifications over Binder and dispatches each one to the matching abstract
 * callback method that a listener subclass implements. asInterface gives back the listener object
 * itself when it is in the caller's process, and a UploadServiceCallbackProxy otherwise. In
 * onTransact every event code carries a single string argument describing the task. The handler
 * reads that string and invokes the matching method, writing nothing back to the reply parcel, not
 * even an exception status.
 */
package com.iqiyi.video.upload.ppq.service;

/**
 * Local-side IPC implementation stub class.
 */
public abstract class IUploadServiceCallback$Stub extends android.os.Binder implements com.iqiyi.video.upload.ppq.service.IUploadServiceCallback {
    /**
     * enforceInterface checks this token on every event, and asInterface uses it to find a
     * same-process listener, so it must match the sending side exactly.
     */
    private static final java.lang.String DESCRIPTOR = "com.iqiyi.video.upload.ppq.service.IUploadServiceCallback";

    /**
     * Each event code is FIRST_CALL_TRANSACTION plus the method's position, from onStart at offset
     * 0 through onRetry at offset 8. The sending side must use the same numbering.
     */
    static final int TRANSACTION_onStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onRetry = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

    /**
     * Construct the stub at attach it to the interface.
     */
    public IUploadServiceCallback$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.iqiyi.video.upload.ppq.service.IUploadServiceCallback interface,
     * generating a proxy if needed.
     */
    public static com.iqiyi.video.upload.ppq.service.IUploadServiceCallback asInterface(android.os.IBinder obj) {
        // Null in, null out, so the service stub's registerCallback case can hand a null listener
        // to the service.
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof com.iqiyi.video.upload.ppq.service.IUploadServiceCallback))) {
            return ((com.iqiyi.video.upload.ppq.service.IUploadServiceCallback) iin);
        }
        // A binder from another process is wrapped in a fresh proxy on each call.
        return new UploadServiceCallbackProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onStart: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                // Every event carries the task as one string. The sender decides its format, and
                // this stub passes it through unchanged, null included.
                _arg0 = data.readString();
                this.onStart(_arg0);
                // Unlike the service stub, nothing is written to the reply, so it stays empty
                // after the listener runs.
                return true;
            }
            case TRANSACTION_onPause: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onPause(_arg0);
                return true;
            }
            case TRANSACTION_onProgress: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onProgress(_arg0);
                return true;
            }
            case TRANSACTION_onSuccess: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onSuccess(_arg0);
                return true;
            }
            case TRANSACTION_onFailed: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onFailed(_arg0);
                return true;
            }
            case TRANSACTION_onCancel: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onCancel(_arg0);
                return true;
            }
            case TRANSACTION_onResume: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onResume(_arg0);
                return true;
            }
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onError(_arg0);
                return true;
            }
            case TRANSACTION_onRetry: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onRetry(_arg0);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
