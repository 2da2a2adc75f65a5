/*
 * Reuses IntentWorkRunnable's statistics capture unchanged for a newly arrived intent.
 */
package org.velreren.android.video;

import android.content.Intent;

/**
 * 新意图到达时记录其统计信息
 */
class NewIntentRunnable extends IntentWorkRunnable {

    NewIntentRunnable(MainActivity activity, Intent intent) {
        super(activity, intent);
    }
}
