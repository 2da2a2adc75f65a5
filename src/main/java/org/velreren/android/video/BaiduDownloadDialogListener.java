/*
 * Button handler that only dismisses the dialog it was clicked in.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

/**
 * 百度合作视频未下载提示：确定后关闭对话框
 */
class BaiduDownloadDialogListener implements DialogInterface.OnClickListener {

    BaiduDownloadDialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
