/*
 * Starts the player screen with the play parameters that came in from outside: the extras of the
 * given intent, or of the activity's own intent, are copied to a new player intent.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.app.Activity;
import android.content.Intent;

import org.teldetix.video.activity.PlayerActivity;

/**
 * 主界面工具方法
 */
public class PhoneMainUtils {

    /**
     * 播放外部（百度云推送专辑广告）带进来的本地数据：把意图中的播放参数交给播放器。data 为空时使用当前界面的意图。
     */
    public static void playFromLocalData(Activity activity, Intent data) {
        if (activity == null) {
            return;
        }
        // An explicit intent wins; the activity's launch intent is used only when data is null.
        Intent source = data != null ? data : activity.getIntent();
        Intent intent = new Intent(activity, PlayerActivity.class);
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        // The local data marker is not passed on to the player, even when it was among the copied
        // extras.
        intent.removeExtra("KEY_INTENT_LOCAL_DATA");
        activity.startActivity(intent);
    }
}
