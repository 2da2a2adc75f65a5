/*
 * Copies the launch intent's statistics extra into MainActivity.statisticsInfo, but only when that
 * extra is a DownloadRecord. A null intent, a missing extra or an extra of another type leaves the
 * field as it was.
 */
package org.velreren.android.video;

import android.content.Intent;

import java.io.Serializable;

import org.velreren.android.corejar.model.DownloadRecord;

/**
 * 记录启动意图带来的统计信息
 */
class IntentWorkRunnable implements Runnable {

    private final MainActivity activity;

    private final Intent intent;

    IntentWorkRunnable(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent == null) {
            return;
        }
        // Reading a Serializable extra can throw if it fails to deserialize. The exception is
        // printed and the run ends without changing the field.
        try {
            Serializable statistics = intent.getSerializableExtra("EXTRA_NAME_FORSTATISTICS");
            if (statistics instanceof DownloadRecord) {
                activity.statisticsInfo = (DownloadRecord) statistics;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
