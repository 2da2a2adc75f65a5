/*
 * Receives upload-service calls arriving over Binder and turns each into a call on the abstract
 * IUploadService methods that a subclass implements. A caller first gets an IUploadService through
 * asInterface, which hands back the local object when the binder lives in the same process and a
 * UploadServiceProxy otherwise; calls from other processes then land in onTransact. There each
 * transaction code selects one method. Arguments are read from the data parcel in the interface's
 * parameter order, the method runs, and the reply gets a no-exception status followed by any
 * return value. Codes not handled here fall through to Binder's own handling.
 */
package com.iqiyi.video.upload.ppq.service;

/**
 * Local-side IPC implementation stub class.
 */
public abstract class IUploadService$Stub extends android.os.Binder implements com.iqiyi.video.upload.ppq.service.IUploadService {
    /**
     * Interface token. enforceInterface checks that every incoming transaction carries this exact
     * string at the start of its data parcel, and asInterface uses it to look up a same-process
     * implementation.
     */
    private static final java.lang.String DESCRIPTOR = "com.iqiyi.video.upload.ppq.service.IUploadService";

    /**
     * Each transaction code is FIRST_CALL_TRANSACTION plus the method's index, so registerCallback
     * is FIRST_CALL_TRANSACTION and prioritizeTask is 22 above it. Both sides of the binder must
     * agree on these numbers, so inserting or reordering an entry shifts every later code and
     * routes existing callers to the wrong method.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getUploadStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getCurrentTaskId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setLimit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_addTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_removeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_pauseTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_deleteTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_setTaskEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getWaitingTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getFinishedTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_retryTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_getFailedTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_resumeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_cancelTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_pauseAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_resumeAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_getTaskCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_clearAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_startUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getAllTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_prioritizeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);

    /**
     * Construct the stub at attach it to the interface.
     */
    public IUploadService$Stub() {
        // Attaching this object under DESCRIPTOR lets queryLocalInterface in asInterface return it
        // directly to callers in the same process, with no parcel marshalling.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.iqiyi.video.upload.ppq.service.IUploadService interface,
     * generating a proxy if needed.
     */
    public static com.iqiyi.video.upload.ppq.service.IUploadService asInterface(android.os.IBinder obj) {
        // A null binder yields null, so callers must check the result before use.
        if ((obj == null)) {
            return null;
        }
        // queryLocalInterface returns the attached object only when the binder is a local stub
        // registered with this descriptor. For a binder from another process it returns null, and
        // the code falls through to build a proxy.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof com.iqiyi.video.upload.ppq.service.IUploadService))) {
            return ((com.iqiyi.video.upload.ppq.service.IUploadService) iin);
        }
        // Cross-process case: the binder is wrapped in a new UploadServiceProxy on every call, and
        // nothing here caches it.
        return new UploadServiceProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        // Each case enforces the interface token before reading arguments, so a parcel built for
        // another interface throws a SecurityException before any method runs. Returning true
        // marks the code as handled.
        switch (code) {
            // INTERFACE_TRANSACTION is Binder's built-in request for the interface name; it is
            // answered with DESCRIPTOR and skips the token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                com.iqiyi.video.upload.ppq.service.IUploadServiceCallback _arg0;
                // The callback arrives as a binder. The callback stub's asInterface turns it into
                // the listener object itself when it lives in this process, or into a callback
                // proxy otherwise. A null binder becomes a null callback and is passed straight to
                // registerCallback.
                _arg0 = com.iqiyi.video.upload.ppq.service.IUploadServiceCallback$Stub.asInterface(data.readStrongBinder());
                this.registerCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                com.iqiyi.video.upload.ppq.service.IUploadServiceCallback _arg0;
                _arg0 = com.iqiyi.video.upload.ppq.service.IUploadServiceCallback$Stub.asInterface(data.readStrongBinder());
                this.unregisterCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getUploadStatus: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getUploadStatus();
                // writeNoException must come before the return value because the receiving side
                // reads the status first. Swapping the two lines would make the int be read as an
                // exception code.
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getCurrentTaskId: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _result = this.getCurrentTaskId();
                reply.writeNoException();
                // A null task id is written as a null string, and the caller reads it back as
                // null.
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_setLimit: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.setLimit(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_addTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.addTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_removeTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.removeTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pauseTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.pauseTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_deleteTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.deleteTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setTaskEnabled: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                boolean _arg1;
                // Booleans travel as ints: any non-zero value reads as true, so 1 and -1 both
                // enable the task, and only 0 disables it.
                _arg1 = (0 != data.readInt());
                this.setTaskEnabled(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getWaitingTasks: {
                data.enforceInterface(DESCRIPTOR);
                java.util.List<java.lang.String> _result = this.getWaitingTasks();
                reply.writeNoException();
                // writeStringList writes the count and then each string, keeping the order. A null
                // list is written as count -1, so a remote caller receives null rather than an
                // empty list.
                reply.writeStringList(_result);
                return true;
            }
            case TRANSACTION_getFinishedTasks: {
                data.enforceInterface(DESCRIPTOR);
                java.util.List<java.lang.String> _result = this.getFinishedTasks();
                reply.writeNoException();
                reply.writeStringList(_result);
                return true;
            }
            case TRANSACTION_retryTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.retryTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getFailedTasks: {
                data.enforceInterface(DESCRIPTOR);
                java.util.List<java.lang.String> _result = this.getFailedTasks();
                reply.writeNoException();
                reply.writeStringList(_result);
                return true;
            }
            case TRANSACTION_resumeTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.resumeTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_cancelTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.cancelTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pauseAll: {
                data.enforceInterface(DESCRIPTOR);
                this.pauseAll();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_resumeAll: {
                data.enforceInterface(DESCRIPTOR);
                this.resumeAll();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getTaskCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getTaskCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_clearAll: {
                data.enforceInterface(DESCRIPTOR);
                this.clearAll();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startUpload: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                // Three values are read in order: executor id, task id, then the priority flag as
                // an int where non-zero means true. For example, a parcel holding "e1", "t7", 1
                // calls startUpload("e1", "t7", true).
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                boolean _arg2;
                _arg2 = (0 != data.readInt());
                this.startUpload(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getAllTasks: {
                data.enforceInterface(DESCRIPTOR);
                java.util.List<java.lang.String> _result = this.getAllTasks();
                reply.writeNoException();
                reply.writeStringList(_result);
                return true;
            }
            case TRANSACTION_prioritizeTask: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.prioritizeTask(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
        // returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }

}
