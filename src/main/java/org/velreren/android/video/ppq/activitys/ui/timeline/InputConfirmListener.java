/*
 * Positive button of the comment dialog. It stores the typed text in the page's lastInput and
 * sends it as a comment to the page's targetUid.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import android.content.DialogInterface;

/**
 * 确定留言：记下输入的文字并发出
 */
class InputConfirmListener implements DialogInterface.OnClickListener {
    private final HomeVideoListUI page;

    InputConfirmListener(HomeVideoListUI page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When there is no dialog, an empty string is stored and sent.
        String text = page.inputDialog == null ? "" : page.inputDialog.getInputText();
        page.lastInput = text;
        page.sendComment(page.targetUid, text);
    }
}
