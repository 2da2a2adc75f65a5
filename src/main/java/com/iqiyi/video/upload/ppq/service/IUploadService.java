/*
 * Declares the operations a client can perform on the upload service across processes: registering
 * listeners, querying status and task lists, and changing single tasks or all of them at once.
 * Every method may throw RemoteException. All parameter and return types are ones the stub
 * marshals directly: strings, ints, booleans, string lists and callback binders.
 */
package com.iqiyi.video.upload.ppq.service;

import android.os.IInterface;

public interface IUploadService extends IInterface {
    public void registerCallback(com.iqiyi.video.upload.ppq.service.IUploadServiceCallback cb) throws android.os.RemoteException;
    public void unregisterCallback(com.iqiyi.video.upload.ppq.service.IUploadServiceCallback cb) throws android.os.RemoteException;
    public int getUploadStatus() throws android.os.RemoteException;
    public java.lang.String getCurrentTaskId() throws android.os.RemoteException;
    public void setLimit(int pos) throws android.os.RemoteException;
    public void addTask(java.lang.String inst) throws android.os.RemoteException;
    public void removeTask(java.lang.String inst) throws android.os.RemoteException;
    public void pauseTask(java.lang.String inst) throws android.os.RemoteException;
    public void deleteTask(java.lang.String inst) throws android.os.RemoteException;
    /**
     * The stub rebuilds this flag from an int, treating any non-zero value as true.
     */
    public void setTaskEnabled(java.lang.String inst, boolean enabled) throws android.os.RemoteException;
    /**
     * List results are sent with writeStringList, so order is kept and a null return reaches a
     * remote caller as null.
     */
    public java.util.List<java.lang.String> getWaitingTasks() throws android.os.RemoteException;
    public java.util.List<java.lang.String> getFinishedTasks() throws android.os.RemoteException;
    public void retryTask(java.lang.String inst) throws android.os.RemoteException;
    public java.util.List<java.lang.String> getFailedTasks() throws android.os.RemoteException;
    public void resumeTask(java.lang.String inst) throws android.os.RemoteException;
    public void cancelTask(java.lang.String inst) throws android.os.RemoteException;
    public void pauseAll() throws android.os.RemoteException;
    public void resumeAll() throws android.os.RemoteException;
    public int getTaskCount() throws android.os.RemoteException;
    public void clearAll() throws android.os.RemoteException;
    public void startUpload(java.lang.String executorId, java.lang.String inst, boolean maxPriority) throws android.os.RemoteException;
    public java.util.List<java.lang.String> getAllTasks() throws android.os.RemoteException;
    public void prioritizeTask(java.lang.String inst) throws android.os.RemoteException;
}
