/*
 * Click handler for the continue-download dialog that closes the dialog and then passes the
 * captured download object to the page's unfinished-item handling.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 非 Wi-Fi 下继续缓存：开始或暂停该视频
 */
class ContinueDownloadConfirmListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;
    private final DownloadObject downloadObject;

    ContinueDownloadConfirmListener(PhoneDownloadEpisodeUI page, DownloadObject downloadObject) {
        this.page = page;
        this.downloadObject = downloadObject;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();
        // The object is the one given at construction, not anything read from the clicked view.
        page.onUnFinishedItemClicked(downloadObject);
    }
}
