/*
 * Web client factory for the download area, holding the activity it was built for.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Activity;

import org.teldetix.video.ad.ui.WebClientFactory;

/**
 * 下载区网页的辅助：提供网页客户端；handle 在有内容且启用时为 true
 */
class DownloadBaseHelper extends WebClientFactory {

    protected final Activity activity;

    DownloadBaseHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The result is true only when items exist and the helper is enabled; for example,
     * handle(false) is false.
     */
    public boolean handle(boolean hasItems) {
        return hasItems && isEnabled();
    }

    public boolean isEnabled() {
        return true;
    }
}
