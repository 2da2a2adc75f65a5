package org.velreren.android.video.ui.phone.download;

import android.view.View;

/**
 * A tap on the download page's title bar scrolls the card list back to the top.
 */
class ViewClickListener implements View.OnClickListener {

    private final PhoneDownloadCardUI page;

    ViewClickListener(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.listView != null) {
            page.listView.setSelection(0);
        }
    }
}
