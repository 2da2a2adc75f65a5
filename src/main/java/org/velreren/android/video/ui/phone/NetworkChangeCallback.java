/*
 * On every network change, recomputes whether the device is on WiFi, without reading the available
 * flag. When the new state is anything other than WiFi, including no network at all, the video
 * square detaches its inline video view.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.basecore.utils.INetChangeCallBack;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 网络变化：记下是否 WiFi，离开 WiFi 时收起小窗播放器
 */
class NetworkChangeCallback implements INetChangeCallBack {
    private final PhoneVideoSquareUi page;

    NetworkChangeCallback(PhoneVideoSquareUi page) {
        this.page = page;
    }

    @Override
    public void onNetWorkChange(boolean available) {
        if (page.getActivity() == null) {
            return;
        }
        // Stored on the page so its other code sees the latest network type.
        page.isWifi = NetWorkTypeUtils.getNetworkStatus(page.getActivity()) == NetworkStatus.WIFI;
        if (!page.isWifi) {
            page.detachVideoView();
        }
    }
}
