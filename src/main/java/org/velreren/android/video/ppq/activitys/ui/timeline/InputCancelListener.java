/*
 * Negative button of the timeline comment dialog. It only dismisses the dialog, leaving the page
 * and any saved input untouched.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import android.content.DialogInterface;

/**
 * 取消留言：关掉输入框
 */
class InputCancelListener implements DialogInterface.OnClickListener {
    private final HomeVideoListUI page;

    InputCancelListener(HomeVideoListUI page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
