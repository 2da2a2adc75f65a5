/*
 * Logs the Baidu path at most once per activity using a flag kept on the activity.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;

/**
 * 非百度合作启动时，记录一次百度合作视频路径（每次启动只做一次）
 */
class BaiduCommandRunnable implements Runnable {

    private final MainActivity activity;

    BaiduCommandRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isSendBaiduPathDelivery) {
            return;
        }
        // The flag is set before logging, so any later run returns at the first check.
        activity.isSendBaiduPathDelivery = true;
        Logger.log("MainActivity", "baidu path:" + QYVideoLib.BaiduBiLeiZhenFilePath);
    }
}
