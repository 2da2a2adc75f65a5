/*
 * Click listener for the storage-full notice: a click only closes the dialog held by the episode
 * page's dialogHelper.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * 存储空间已满提示：关闭对话框
 */
class SdFullDialogListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    SdFullDialogListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();

    }
}
