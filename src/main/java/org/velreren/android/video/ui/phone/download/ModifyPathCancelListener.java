/*
 * Click handler that only dismisses the page's dialog, with no change to the storage path.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 存储空间不足提示选取消：关闭对话框
 */
class ModifyPathCancelListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    ModifyPathCancelListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
