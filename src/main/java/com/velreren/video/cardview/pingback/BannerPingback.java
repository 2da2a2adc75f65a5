package com.velreren.video.cardview.pingback;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.pingback.Pingback;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Pingback of a new-style ad (banner): params are the event type, the ad slot id and the ad key
 * ("partner:ad"). It is queued on the app's pingback sender.
 */
public class BannerPingback {

    public static void sendBanner(Context context, Object... params) {
        if (params == null || params.length < 3 || ControllerManager.sPingbackController == null) {
            return;
        }
        String url = new StringBuilder("http://stats.example/tmpstats.gif?type=newad")
                .append("&t=").append(StringUtils.encoding(String.valueOf(params[0])))
                .append("&slotid=").append(StringUtils.encoding(String.valueOf(params[1])))
                .append("&key=").append(StringUtils.encoding(String.valueOf(params[2])))
                .append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId()))
                .toString();
        ControllerManager.sPingbackController.enqueue(new Pingback(url, 1, new Object[] { "" }));
    }
}
