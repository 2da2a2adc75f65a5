/*
 * Click handler that only dismisses the page's dialog, with no retry.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 文件创建失败提示选取消：关闭对话框
 */
class RetryCancelListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    RetryCancelListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
