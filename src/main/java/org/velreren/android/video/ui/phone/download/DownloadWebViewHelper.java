/*
 * Download helper tied to a web view activity. handle passes straight through to the base helper,
 * isEnabled always returns false, and the web activity is only stored.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Activity;

class DownloadWebViewHelper extends DownloadBaseHelper {

    final DownloadWebViewActivity webActivity;

    DownloadWebViewHelper(DownloadWebViewActivity activity, Activity baseActivity) {
        super(baseActivity);
        webActivity = activity;
    }

    @Override
    public boolean handle(boolean hasItems) {
        return super.handle(hasItems);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
