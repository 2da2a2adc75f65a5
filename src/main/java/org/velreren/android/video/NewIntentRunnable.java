package org.velreren.android.video;

import android.content.Intent;

/**
 * 新意图到达时记录其统计信息
 */
class NewIntentRunnable implements Runnable {

    private final MainActivity activity;

    private final Intent intent;

    NewIntentRunnable(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        new IntentWorkRunnable(activity, intent).run();
    }
}
