/*
 * Confirm button of the start-all prompt: it closes the page's dialog, then, only while the page
 * still has an activity, sets allStartPending and sends the group message to the download manager.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;

/**
 * 全部开始提示选开始：开始全部缓存，关闭对话框
 */
class StartAllConfirmListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    StartAllConfirmListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();
        if (page.getActivity() != null) {
            page.allStartPending = true;
            DownloadManager.getInstance(page.getActivity()).sendMessage(DownloadMessageBuilder.buildGroupMessage());
        }
    }
}
