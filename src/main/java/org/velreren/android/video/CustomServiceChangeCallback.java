/*
 * Forwards a custom service change to the UI thread, where the activity applies its settings and
 * then refreshes its tab state, in that order.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.utils.CustomServiceController;

/**
 * 定制服务设置变化后刷新主界面
 */
class CustomServiceChangeCallback implements CustomServiceController.ChangeCallback {

    private final MainActivity activity;

    CustomServiceChangeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomServiceChanged() {
        // The change may be reported off the main thread, so the view work is posted with
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onSettingsChanged();
                activity.refreshTabState();
            }
        });
    }
}
