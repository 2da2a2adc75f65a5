/*
 * When the popup ad dialog is dismissed, shows the push-message bottom tips only if this activity
 * is still MainActivity.instance; otherwise it does nothing.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

/**
 * 弹窗广告关闭后显示推送消息的底部提示
 */
class PopupAdListener implements DialogInterface.OnDismissListener {

    private final MainActivity activity;

    PopupAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (MainActivity.instance == activity) {
            activity.showBottomTipsFromPushMsg();
        }
    }
}
