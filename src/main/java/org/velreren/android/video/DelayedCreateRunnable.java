/*
 * Sends message 0 to the activity's update handler, but only while this activity is still
 * MainActivity.instance.
 */
package org.velreren.android.video;

/**
 * 启动5秒后（工作线程）交给主线程检查版本升级
 */
class DelayedCreateRunnable implements Runnable {

    private final MainActivity activity;

    DelayedCreateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.instance == activity) {
            activity.updateHandler.sendEmptyMessage(0);
        }
    }
}
