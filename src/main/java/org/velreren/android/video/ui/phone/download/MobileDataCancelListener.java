/*
 * Click handler that only dismisses the page's dialog, with no change to the mobile data setting.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 移动网络缓存提示选取消：关闭对话框
 */
class MobileDataCancelListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    MobileDataCancelListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
