/*
 * Location callback that logs the location string when both latitude and longitude are nonzero and
 * logs a failure on a network exception. It keeps no state.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.gps.GpsLocByBaiduSDK;

/**
 * 百度定位回调：记录定位结果
 */
class DelayedPopupTask extends AbsOnAnyTimeCallBack {

    DelayedPopupTask(MainActivity activity) {
    }

    public void onPostExecuteCallBack(Object... objs) {
        // A zero in either coordinate is treated as no fix, so nothing is logged in that case.
        if (0 != GpsLocByBaiduSDK.mLocGPS_latitude && 0 != GpsLocByBaiduSDK.mLocGPS_longitude) {
            Logger.log(MainActivity.TAG, "location:" + GpsLocByBaiduSDK.getLocationStr());
        }
    }

    public void onNetWorkException(Object... objs) {
        Logger.log(MainActivity.TAG, "location failed");
    }
}
