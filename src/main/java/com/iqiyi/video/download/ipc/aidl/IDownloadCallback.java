/*
 * Callback interface for the download service. onMessage (code 1) returns nothing, while onRequest
 * (code 2) returns a DownloadMessage to the caller.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

public abstract interface IDownloadCallback
  extends IInterface
{
  public abstract void onMessage(DownloadMessage message)
    throws RemoteException;

  public abstract DownloadMessage onRequest(DownloadMessage message)
    throws RemoteException;
}
