package org.teldetix.video.cardcache;

import android.content.Context;

import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * Decides whether the player page loads at once or leaves it to the scheduler: without a network
 * the load waits.
 */
public class ContentLoadPolicy {
    public static boolean useScheduler(Context context) {
        return context != null && NetWorkTypeUtils.getNetworkStatus(context) == NetworkStatus.OFF;
    }
}
