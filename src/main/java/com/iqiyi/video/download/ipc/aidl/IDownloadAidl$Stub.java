/*
 * Exposes an IDownloadAidl implementation over Binder. Subclasses supply the four methods.
 * onTransact unpacks each incoming Parcel by transaction code, calls the matching method and
 * writes the reply. asInterface gives callers either the local object or a DownloadAidlProxy
 * wrapped around a remote binder.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

public abstract class IDownloadAidl$Stub extends Binder
  implements IDownloadAidl
{
  public IDownloadAidl$Stub()
  {
    // Registering the descriptor lets queryLocalInterface in asInterface find this object when the
    // caller runs in the same process.
    attachInterface(this, "com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
  }

  public static IDownloadAidl asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
    // Same-process callers get the object itself, so their calls skip parceling; any other binder
    // is wrapped.
    if ((localInterface != null) && ((localInterface instanceof IDownloadAidl)))
      return (IDownloadAidl)localInterface;
    return new DownloadAidlProxy(binder);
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
      reply.writeString("com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
      return true;
    case 1:
      data.enforceInterface("com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
      registerCallback(IDownloadCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
      unregisterCallback(IDownloadCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
      DownloadMessage message = null;
      // A leading int of 0 means the caller sent null; any other value is followed by the
      // DownloadMessage fields.
      if (data.readInt() != 0)
        message = DownloadMessage.CREATOR.createFromParcel(data);
      handleMessage(message);
      reply.writeNoException();
      return true;
    // Code 4 (requestMessage) leaves the switch and runs the code below it, since every other case
    // returns inside the switch.
    case 4:
    }
    data.enforceInterface("com.iqiyi.video.download.ipc.aidl.IDownloadAidl");
    DownloadMessage request = null;
    if (data.readInt() != 0)
      request = DownloadMessage.CREATOR.createFromParcel(data);
    DownloadMessage response = requestMessage(request);
    reply.writeNoException();
    // The reply mirrors the request layout: the no-exception header, then 1 plus the message, or 0
    // for a null result.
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
