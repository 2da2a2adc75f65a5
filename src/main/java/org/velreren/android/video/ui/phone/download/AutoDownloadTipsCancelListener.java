/*
 * Click handler for the auto-download tips dialog that closes the dialog and stores false in the
 * auto-download tips preference.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 自动缓存提示选“下次不再提示”：不再弹出，关闭对话框
 */
class AutoDownloadTipsCancelListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    AutoDownloadTipsCancelListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs first, so the dialog closes even when the page is detached.
        page.dialogHelper.dismiss();
        if (page.getActivity() != null) {
            // The preference is written only while an activity is available.
            SharedPreferencesFactory.setAutoDownloadTips(page.getActivity(), false);
        }
    }
}
