/*
 * Keeps one lazily created manager that binds and starts PushMessageService through a single
 * shared ServiceConnection, using the application context taken when the manager is created.
 */
package org.velreren.android.commonphonepad.push;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.pushmessage.PushMessageService;

public class PushServiceManager
{
    public static boolean bound = false;
    public ServiceConnection connection;
    private Context context;
    private static PushServiceManager instance;
    
    private PushServiceManager(Context ctx) {
        connection = new PushServiceConnection(this);
        context = ctx;
    }
    
    public static PushServiceManager getInstance() {
        // If the application context is null on the first call, the instance keeps that null
        // context, and both bind and unbind then do nothing.
        if (instance == null)
            instance = new PushServiceManager(PhoneGlobals.appContext);
        return instance;
    }
    
    /**
     * unbind the push message service
     */
    public void unbindPushService() {
        if (context != null) {
            context.unbindService(connection);
            bound = false;
        }
    }
    
    /**
     * bind and start the push service
     */
    public void bindPushService() {
        
        if (context != null) {
            try {
                Intent intent = new Intent(context, PushMessageService.class);
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                // Starting the service as well as binding it keeps it alive after unbindService,
                // because a started service runs until it is stopped.
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
