/*
 * Shows the popup ad only if this activity is still MainActivity.instance when the runnable
 * executes.
 */
package org.velreren.android.video;

/**
 * 商店未关闭时显示弹窗广告
 */
class AppStoreCheckRunnable implements Runnable {

    private final MainActivity activity;

    AppStoreCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.instance == activity) {
            activity.showPopupAd();
        }
    }
}
