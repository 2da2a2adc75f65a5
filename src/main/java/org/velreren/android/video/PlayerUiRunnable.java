/*
 * Hides the bottom bar through the activity, skipping the call while the activity has no
 * tabController.
 */
package org.velreren.android.video;

/**
 * 内嵌播放页打开后隐藏底部标签栏
 */
class PlayerUiRunnable implements Runnable {

    private final MainActivity activity;

    PlayerUiRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tabController != null) {
            activity.showBottomBar(false);
        }
    }
}
