/*
 * Gives the device model and OS release joined by a comma, such as "ABC-1,9".
 */
package org.velreren.android.video.controllerlayer.utils;

import android.os.Build;

/**
 * QOS 投递附带的设备信息
 */
public class QosInfoHelper {

    public static String getInfo() {
        return Build.MODEL + "," + Build.VERSION.RELEASE;
    }
}
