/*
 * Declares the events the upload service reports to registered listeners, each carrying one task
 * description string. A listener in another process receives them through the callback stub's
 * onTransact.
 */
package com.iqiyi.video.upload.ppq.service;

import android.os.IInterface;

public interface IUploadServiceCallback extends IInterface {
    /**
     * In UploadService this string comes from UploadInfoUtils.taskToString.
     */
    public void onStart(java.lang.String inst) throws android.os.RemoteException;
    public void onPause(java.lang.String inst) throws android.os.RemoteException;
    public void onProgress(java.lang.String inst) throws android.os.RemoteException;
    public void onSuccess(java.lang.String inst) throws android.os.RemoteException;
    public void onFailed(java.lang.String inst) throws android.os.RemoteException;
    public void onCancel(java.lang.String inst) throws android.os.RemoteException;
    public void onResume(java.lang.String inst) throws android.os.RemoteException;
    public void onError(java.lang.String inst) throws android.os.RemoteException;
    public void onRetry(java.lang.String inst) throws android.os.RemoteException;
}
