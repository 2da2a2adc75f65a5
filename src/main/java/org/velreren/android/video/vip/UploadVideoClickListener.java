package org.velreren.android.video.vip;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ppq.activitys.AlbumActivity;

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
        if (page.menuPopup != null && page.menuPopup.isShowing())
        {
            page.menuPopup.dismiss();
        }
        page.sendClickPingback("top_navigation_upload");
        v.getContext().startActivity(new Intent(v.getContext(), AlbumActivity.class));
    }
}
