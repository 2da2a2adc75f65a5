/*
 * Routes a pingback request to a sender chosen by its PingbackType. AD requests go to the shared
 * ad pingback data task, and NEWAD requests go to BannerPingback with the library's global
 * context. PUSH_MSG requests are handed to sendPushPingback. The context is copied once from
 * QYVideoLib when the class loads and is shared by every dispatch.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import java.io.File;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

public class PingbackDispatcher
{
    private static Context context;
    private static File adPingbackFile =null;
    
    static
    {
        // Read once at class load, so a global context assigned later is not seen here.
        context = QYVideoLib.s_globalContext;
    }

    @SuppressWarnings("static-access")
    public static void dispatch(PingbackType pingbackType, int priority, Object... params)
    {
        switch (pingbackType)
        {
            case AD:
                sendAdPingback(params);
                break;
            case PUSH_MSG:
                sendPushPingback(params);
                break;
            case NEWAD:
                com.velreren.video.cardview.pingback.BannerPingback.sendBanner(context, params);
                break;
            default:
                break;
        }
    }

    /**
     * A null params array returns early; otherwise params needs at least six entries: [0] must be
     * a Context, [1] is sent as its toString, [3] to [5] pass through, and null goes out in place
     * of [2].
     */
    private static void sendAdPingback(Object... params)
    {
        
        if(params==null)
            return;
        BaseIfaceDataTask mIfaceAdPingback = IfaceDataTaskFactory.mIfaceAdPingback;
        // The last argument is 1 when a user is logged in and 0 otherwise.
        mIfaceAdPingback.todo(
                (Context)params[0],
                params[1].toString(),
                null,
                params[3],
                params[4],
                params[5],
                UserInfoController.isLogin(null) ? 1 : 0
        );
    	
    }
    
    private static void sendPushPingback(Object... params)
    {
    }
}
