/*
 * Click handler for the storage dialog that closes the dialog and opens the settings activity.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import android.content.Intent;

/**
 * 存储空间不足提示选修改路径：打开设置页（缓存路径在其中），关闭对话框
 */
class ModifyPathConfirmListener implements View.OnClickListener {

    private final PhoneDownloadEpisodeUI page;

    ModifyPathConfirmListener(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dialogHelper.dismiss();
        if (page.getActivity() != null) {
            Intent intent = new Intent();
            // The target is named by a string, so renaming or moving that activity breaks this at
            // run time, not at compile time.
            intent.setClassName(page.getActivity(), "org.velreren.android.video.activitys.PhoneSettingNewActivity");
            // The activity is started only while the page is attached.
            page.getActivity().startActivity(intent);
        }
    }
}
