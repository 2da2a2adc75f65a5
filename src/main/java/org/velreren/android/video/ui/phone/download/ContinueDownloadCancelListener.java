/*
 * Click handler that only dismisses the page's dialog, with no change to any download.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 非 Wi-Fi 下继续缓存提示选取消：关闭对话框
 */
class ContinueDownloadCancelListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    ContinueDownloadCancelListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
