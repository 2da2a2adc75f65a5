/*
 * Reacts only to intents whose action is exactly org.velreren.video.KPG by calling
 * checkQimoNewItem on the activity. Null intents and other actions are ignored.
 */
package org.velreren.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到投屏(KPG)消息后检查"我的"标签是否需要红点
 */
class KpgReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    KpgReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "org.velreren.video.KPG".equals(intent.getAction())) {
            activity.checkQimoNewItem();
        }
    }
}
