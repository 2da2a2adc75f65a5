/*
 * Declares the four calls a download service accepts over Binder. IDownloadAidl$Stub maps
 * transaction codes 1 to 4 to registerCallback, unregisterCallback, handleMessage and
 * requestMessage, in that order.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

public abstract interface IDownloadAidl
  extends IInterface
{
  public abstract void handleMessage(DownloadMessage message)
    throws RemoteException;

  public abstract void registerCallback(IDownloadCallback callback)
    throws RemoteException;

  public abstract DownloadMessage requestMessage(DownloadMessage message)
    throws RemoteException;

  public abstract void unregisterCallback(IDownloadCallback callback)
    throws RemoteException;
}
