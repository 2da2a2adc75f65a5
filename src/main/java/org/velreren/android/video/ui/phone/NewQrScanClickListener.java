/*
 * Hands the page's shared popup and its activity to the static QrScanClickListener.scan, so the
 * card version of the page uses the same scan routine.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 发现页（卡片版）菜单“扫一扫”：关闭菜单，取得相机权限后打开扫码
 */
class NewQrScanClickListener implements View.OnClickListener {

    private final PhoneDiscoveryUINew page;

    NewQrScanClickListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        QrScanClickListener.scan(page.popupWindow, page.getActivity());
    }
}
