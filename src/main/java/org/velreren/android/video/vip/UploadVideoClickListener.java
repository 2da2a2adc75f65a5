/*
 * A menu click handler that sends the upload click statistic, then passes the page's menu popup
 * and the clicked view to UploadClickListener.openAlbum.
 */
package org.velreren.android.video.vip;

import android.view.View;

import org.velreren.android.video.ui.phone.UploadClickListener;

/**
 * Menu item "upload video": picks a video to upload.
 */
class UploadVideoClickListener implements View.OnClickListener
{
    private final PhoneVipHomeUINew page;

    UploadVideoClickListener(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.sendClickPingback("top_navigation_upload");
        UploadClickListener.openAlbum(page.menuPopup, v);
    }
}
