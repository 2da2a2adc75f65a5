/*
 * Handles an incoming intent by reading its data URI. When the URI's identifier query parameter
 * equals a fixed value, it seeds the download cache's default list from the data cache
 * controller's list 0 and sets needRefresh. Any other identifier finishes the hosting activity and
 * records that in finished, which callers read through isFinished after dispatch.
 */
package org.velreren.android.video.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.controllerlayer.ControllerManager;

public class IntentDispatcher {
    private static final String TAG = IntentDispatcher.class.getSimpleName();

    private Context context;
    private Activity activity;
    private boolean needRefresh = true;
    private boolean finished = false;

    public IntentDispatcher(Context context) {
        if (context != null) {
            this.context = context;
            
            // activity stays null unless the context is an Activity, and the non-matching branch
            // of dispatch calls finish on it, so that branch needs an Activity context.
            if(context instanceof Activity) 
            	activity = (Activity)context;
        }
    }

    public void dispatch(Intent intent) {
        if (intent == null) {
            Logger.e(TAG, "error:dispatch intent is null");
            return;
        }
        Uri data = intent.getData();
        // A missing data URI is only logged: nothing is finished and finished stays false.
        if (data == null) {
            Logger.e(TAG, "error:dispatch data uri is null");
        } else {
            Logger.e(TAG, "intent.getData()=" + data.toString());
            String identifier = data.getQueryParameter("identifier");
            String action = intent.getAction();
            String to = data.getQueryParameter("to");
            if ("qymobile".equals(identifier)) {
                DownloadCache.getInstance().setDefaultList((ArrayList) ControllerManager.getDataCacheController().getDataList(0));
                // A missing to parameter is treated the same as to=1.
                if (to == null || "1".equals(to)) {
                	needRefresh = true;
				}
            }else {
    			activity.finish();
    			finished = true;
    			return;
    		}
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
