/*
 * Checks the guide state only while this activity is still MainActivity.instance, so a replaced
 * activity does nothing.
 */
package org.velreren.android.video;

/**
 * 启动5秒后检查首页引导状态
 */
class DelayedInitRunnable implements Runnable {

    private final MainActivity activity;

    DelayedInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.instance != activity) {
            return;
        }
        activity.checkGuideState();
    }
}
