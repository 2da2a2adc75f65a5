/*
 * Moves onto the UI thread and shows the bottom tips from the push message, but only if this
 * activity is still MainActivity.instance at that moment.
 */
package org.velreren.android.video;

/**
 * 回到主界面3秒后显示推送消息的底部提示
 */
class DelayedResumeRunnable implements Runnable {

    private final MainActivity activity;

    DelayedResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.instance == activity) {
                    activity.showBottomTipsFromPushMsg();
                }
            }
        });
    }
}
