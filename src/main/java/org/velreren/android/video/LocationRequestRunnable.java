/*
 * Has one step, MainActivity.requestLocation; any delay comes from whoever posts this runnable.
 */
package org.velreren.android.video;

/**
 * 延时发起百度定位请求
 */
class LocationRequestRunnable implements Runnable {

    private final MainActivity activity;

    LocationRequestRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestLocation();
    }
}
