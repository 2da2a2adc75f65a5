package org.velreren.android.video.ui.phone.download;

import java.util.List;

import org.velreren.android.corejar.model.PlayerCallback;

/**
 * The router plugin's list of online routers: the router entry shows when there is one
 * (message 1004, arg1 1).
 */
class RouterListCallback implements PlayerCallback {

    private final PhoneDownloadCardUI page;

    RouterListCallback(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public void callback(Object data) {
        int visible = (data instanceof List && !((List<?>) data).isEmpty()) ? 1 : 0;
        page.handler.obtainMessage(1004, visible, 0).sendToTarget();
    }
}
