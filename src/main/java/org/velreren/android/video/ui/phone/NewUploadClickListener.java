/*
 * Hands the page's shared popup and the clicked view to the static UploadClickListener.openAlbum,
 * so the card version uses the same upload routine.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 发现页（卡片版）菜单“上传视频”：关闭菜单，打开选择视频上传
 */
class NewUploadClickListener implements View.OnClickListener {

    private final PhoneDiscoveryUINew page;

    NewUploadClickListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        UploadClickListener.openAlbum(page.popupWindow, v);
    }
}
