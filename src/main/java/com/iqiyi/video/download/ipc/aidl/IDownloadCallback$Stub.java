/*
 * Binder side of IDownloadCallback. onTransact decodes code 1 into onMessage and code 2 into
 * onRequest, whose result goes back in the reply. asInterface returns the local object or wraps a
 * remote binder in DownloadCallbackProxy. IDownloadAidl$Stub uses asInterface to turn the binder
 * passed to registerCallback and unregisterCallback into this type.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

public abstract class IDownloadCallback$Stub extends Binder
  implements IDownloadCallback
{
  public IDownloadCallback$Stub()
  {
    attachInterface(this, "com.iqiyi.video.download.ipc.aidl.IDownloadCallback");
  }

  public static IDownloadCallback asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    // Finds this object when the binder lives in the same process, so no parceling happens.
    IInterface localInterface = binder.queryLocalInterface("com.iqiyi.video.download.ipc.aidl.IDownloadCallback");
    if ((localInterface != null) && ((localInterface instanceof IDownloadCallback)))
      return (IDownloadCallback)localInterface;
    return new DownloadCallbackProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    case INTERFACE_TRANSACTION:
      reply.writeString("com.iqiyi.video.download.ipc.aidl.IDownloadCallback");
      return true;
    case 1:
      data.enforceInterface("com.iqiyi.video.download.ipc.aidl.IDownloadCallback");
      DownloadMessage message = null;
      // A 0 marks a null message; any other value means the message body follows.
      if (data.readInt() != 0)
        message = DownloadMessage.CREATOR.createFromParcel(data);
      onMessage(message);
      reply.writeNoException();
      return true;
    // Code 2 drops out of the switch into the onRequest handling below, because every other case
    // returns first.
    case 2:
    }
    data.enforceInterface("com.iqiyi.video.download.ipc.aidl.IDownloadCallback");
    DownloadMessage request = null;
    if (data.readInt() != 0)
      request = DownloadMessage.CREATOR.createFromParcel(data);
    DownloadMessage response = onRequest(request);
    reply.writeNoException();
    // The reply carries 1 and the response body, or just 0 when onRequest returned null.
    if (response != null)
    {
      reply.writeInt(1);
      response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      return true;
    }
    reply.writeInt(0);
    return true;
  }
}
