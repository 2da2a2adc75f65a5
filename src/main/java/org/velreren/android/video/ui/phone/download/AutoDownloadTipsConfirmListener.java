/*
 * Click handler that only dismisses the page's dialog and leaves the auto-download tips preference
 * untouched.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 自动缓存提示选“知道了”：关闭对话框
 */
class AutoDownloadTipsConfirmListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    AutoDownloadTipsConfirmListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
