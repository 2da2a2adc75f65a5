/*
 * Cancel button of the start-all prompt: a click closes the episode page's dialog and starts
 * nothing.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 全部开始提示选取消：关闭对话框
 */
class StartAllCancelListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    StartAllCancelListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
