/*
 * Click handler for the retry dialog that closes the dialog and sends a message for the captured
 * download object to the download manager.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 文件创建失败提示选重试：重新开始该视频的缓存
 */
class RetryConfirmListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;
    private final DownloadObject downloadObject;

    RetryConfirmListener(PhoneDownloadEpisodeUI page, DownloadObject downloadObject) {
        this.page = page;
        this.downloadObject = downloadObject;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();
        // Nothing is sent when the page is detached or no object was given; the dialog still
        // closes.
        if (page.getActivity() != null && downloadObject != null) {
            // The message is built from the whole object.
            DownloadManager.getInstance(page.getActivity()).sendMessage(
                    DownloadMessageBuilder.buildVideoObjectMessage(downloadObject));
        }
    }
}
