// Stand-in for the TV-casting (qimo) plugin's service: there is no TV here. A video the app pushes (a transaction
// with the video in a Bundle) is kept and logged as what the app sent, and the push is answered as taken.
package com.velreren.plugin.qimo;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class QimoService extends Service {
    private static Bundle lastPushed;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            lastPushed = data.readBundle(getClass().getClassLoader());
            Log.i("QimoService", "pushed " + lastPushed);
            if (reply != null) {
                reply.writeInt(1);
            }
            return true;
        }
    };

    /** The video last pushed to the TV: album id "aid", episode id "vid", title and the other push fields. */
    public static Bundle getLastPushed() {
        return lastPushed;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
