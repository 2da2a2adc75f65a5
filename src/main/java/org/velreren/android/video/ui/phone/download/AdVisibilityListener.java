/*
 * Task that changes the page's collect button label and sets its text color from a color resource.
 */
package org.velreren.android.video.ui.phone.download;

import com.velreren.video.R;

/**
 * After log collection started: the collect button reads "收集中".
 */
class AdVisibilityListener implements Runnable {

    private final PhoneDownloadCardUI page;

    AdVisibilityListener(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        // This skips the update when the button is not built yet or the page is detached, since
        // getResources needs an attached page.
        if (page.collectButton != null && page.getActivity() != null) {
            page.collectButton.setText("收集中");
            page.collectButton.setTextColor(page.getResources().getColor(R.color.comment_style1));
        }
    }
}
