package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ppq.activitys.AlbumActivity;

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
        if (page.popupWindow != null && page.popupWindow.isShowing()) {
            page.popupWindow.dismiss();
        }
        v.getContext().startActivity(new Intent(v.getContext(), AlbumActivity.class));
    }
}
