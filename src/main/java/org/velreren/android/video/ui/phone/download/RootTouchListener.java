package org.velreren.android.video.ui.phone.download;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch anywhere on a download page closes its popup (issue popup or delete popup); the touch
 * goes on as usual.
 */
class RootTouchListener implements View.OnTouchListener {

    private PhoneDownloadCardUI cardPage;
    private PhoneDownloadEpisodeUI episodePage;

    RootTouchListener(PhoneDownloadCardUI page) {
        this.cardPage = page;
    }

    RootTouchListener(PhoneDownloadEpisodeUI page) {
        this.episodePage = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (cardPage != null) {
                cardPage.dismissPopup();
            }
            if (episodePage != null) {
                episodePage.dismissPopupWindow();
            }
        }
        return false;
    }
}
