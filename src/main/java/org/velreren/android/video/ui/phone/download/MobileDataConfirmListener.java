/*
 * Click handler for the mobile data dialog that closes the dialog and stores "1" in the allow
 * setting.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 移动网络缓存提示选继续：允许用移动网络缓存，关闭对话框
 */
class MobileDataConfirmListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    MobileDataConfirmListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();
        if (page.getActivity() != null) {
            // The setting is written only while an activity is available; the dialog closes either
            // way.
            SharedPreferencesFactory.setSettingAllow(page.getActivity(), "1");
        }
    }
}
