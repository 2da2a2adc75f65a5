/*
 * Toggles the discovery page's shared upload and scan popup through DelayedPopupTask, anchored to
 * the title bar, and passes the clicked view along as well.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 发现页（卡片版）标题栏右侧按钮：在标题栏下方弹出上传/扫码菜单
 */
class NewCameraClickListener implements View.OnClickListener {

    private final PhoneDiscoveryUINew page;

    NewCameraClickListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DelayedPopupTask.toggle(page.popupWindow, page.titleBar, v);
    }
}
