/*
 * Builds the FileDownloadNotificationConfiguration objects used for download notifications: one
 * for the app's own upgrade package and three labelled with a caller-supplied name. All four share
 * the layout, the view ids for status, speed and progress, the icon chosen by getNotificationIcon
 * and FileDownloadNotificationService as the handling service. They differ only in title text, in
 * the pause, complete and fail texts, and in whether a cancel button id and drawable are supplied.
 */
package org.velreren.android.video.download;

import android.os.Build;

import org.velreren.basecore.filedownload.FileDownloadNotificationConfiguration;

/**
 * 下载通知相关信息
 */
public class DownloadNotificationConfigs {

    /**
     * The only configuration here whose texts are all fixed; it shares its cancel button id and
     * drawable with upgradeToolConfig.
     */
    public static FileDownloadNotificationConfiguration apkUpgradeConfig() {
        return new FileDownloadNotificationConfiguration(R.layout.download_notification_layout,
                "正在下载新版安装包...",
                R.id.notification_reserver_area, R.id.notification_download_status, R.id.notification_download_speed,
                R.id.notification_progressbar,
                getNotificationIcon(),
                R.id.cancel_download,R.drawable.notification_btn_cancel_upgrade_download,
                "新版安装包下载暂停",
                "新版安装包下载完成",
                "点击安装",
                "新版安装包下载失败",
                FileDownloadNotificationService.class);
    }

    /**
     * Passing -1 for both the cancel button id and its drawable supplies no cancel button. A null
     * appName is inserted into every text as "null" by string concatenation.
     */
    public static FileDownloadNotificationConfiguration appRecommendConfig(String appName) {
        return new FileDownloadNotificationConfiguration(R.layout.download_notification_layout,
                "[爱奇艺软件推荐] 下载" + appName,
                R.id.notification_reserver_area, R.id.notification_download_status, R.id.notification_download_speed,
                R.id.notification_progressbar,
                getNotificationIcon(),
                -1, -1,
                appName + "下载暂停",
                appName + "下载完成",
                "点击安装",
                appName + "下载失败",
                FileDownloadNotificationService.class
        );
    }


    /**
     * Picks the notification icon by platform level: below API 21 (Lollipop) it uses the _151
     * drawable, and on 21 or later the _24 drawable.
     */
    private static int getNotificationIcon() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.qy_app_icon_151;
        } else {
            return R.drawable.qy_app_icon_24;
        }
    }

    /**
     * Identical to appRecommendConfig apart from the title, which is just the prefix plus the
     * name; the trailing empty string adds nothing.
     */
    public static FileDownloadNotificationConfiguration downloadConfig(String appName) {
        return new FileDownloadNotificationConfiguration(R.layout.download_notification_layout,
                "下载" + appName + "",
                R.id.notification_reserver_area, R.id.notification_download_status, R.id.notification_download_speed,
                R.id.notification_progressbar,
                getNotificationIcon(),
                -1, -1,
                appName + "下载暂停",
                appName + "下载完成",
                "点击安装",
                appName + "下载失败",
                FileDownloadNotificationService.class);
    }


    /**
     * Like downloadConfig in its name-based texts, but it supplies the same cancel button id and
     * drawable as apkUpgradeConfig.
     */
    public static FileDownloadNotificationConfiguration upgradeToolConfig(String appName) {
        return new FileDownloadNotificationConfiguration(R.layout.download_notification_layout,
                "正在下载升级工具：" + appName,
                R.id.notification_reserver_area, R.id.notification_download_status, R.id.notification_download_speed,
                R.id.notification_progressbar,
                getNotificationIcon(),
                R.id.cancel_download,R.drawable.notification_btn_cancel_upgrade_download,
                appName + "下载暂停",
                appName + "下载完成",
                "点击安装",
                appName + "下载失败",
                FileDownloadNotificationService.class);
    }

}
