/*
 * Receives intents from download notifications on the IntentService worker thread and routes the
 * attached FileDownloadStatus by its configuration. App downloads go to AppDownloadManager and
 * upgrade downloads go to BottomTipsHelper; anything else is dropped.
 */
package org.velreren.android.video.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcelable;

import org.velreren.android.video.controllerlayer.BottomTipsHelper;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.basecore.filedownload.FileDownloadStatus;

/**
 * 处理下载通知发来的Intent，在后台线程执行
 */
public class FileDownloadNotificationService extends IntentService {

    public FileDownloadNotificationService() {
        super(FileDownloadNotificationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Parcelable parcelable = null;
            // Any exception while reading the extra is printed and leaves parcelable null, so the
            // instanceof test below drops the intent.
            try{
                parcelable = intent.getParcelableExtra("INTENT_KEY_FOR_FILE_DOWNLOAD_STATUS");
            } catch (Exception e) {
                e.printStackTrace();

            }

            if (parcelable instanceof FileDownloadStatus) {
                FileDownloadStatus status = (FileDownloadStatus)parcelable;
                // The type check comes first, so a status typed DOWNLOAD_TYPE_APP never reaches
                // the upgrade branch, even if its customObj holds the upgrade identifier. Both
                // comparisons call equals on the constant, so a null type or customObj just fails
                // the match.
                if ("DOWNLOAD_TYPE_APP".equals(status.mDownloadConfiguration.getType())) {
                    AppDownloadManager.getInstance().onDownloadStatusChanged(this, status);
                } else if("IDENTIFIER_FOR_UPGRADE_DOWNLOAD".equals(status.mDownloadConfiguration.customObj)) {
                    BottomTipsHelper.getInstance().handleUpgradeDownloadStatus(this, status);
                    return;
                }
            }
        }
    }
}
