package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.VersionInfo;
import org.velreren.android.corejar.utils.ApkUtil;
import org.velreren.basecore.filedownload.FileDownloadNotificationConfiguration;
import org.velreren.basecore.utils.StringUtils;

/**
 * Checks for installed apps and the state of an app upgrade: whether one is offered, whether its
 * package was already downloaded, and the tips and dialogs about it. No upgrade is offered until
 * the init reply names one (its version info, read by checkUpgradeState).
 */
public class BottomTipsHelper {
    private static BottomTipsHelper instance;

    /** Offered upgrade: 0 none, 1 suggested, 2 strongly suggested. */
    private int upgradeState;
    private String upgradeApkPath;
    private String pendingTask;

    public static synchronized BottomTipsHelper getInstance() {
        if (instance == null) {
            instance = new BottomTipsHelper();
        }
        return instance;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return ApkUtil.isAppInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return ApkUtil.isAppInstalled(context, packageName);
    }

    /**
     * Installed with at least versionCode.
     */
    public static boolean isPackageVersionInstalled(Context context, String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && info.versionCode >= versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The downloaded upgrade package, or null when there is none.
     */
    public static PackageInfo getApkInfo(Context context) {
        String path = getInstance().upgradeApkPath;
        if (context == null || path == null || !new File(path).exists()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /**
     * The running upgrade download, or null.
     */
    public static String getPendingUpgradeTask(Context context) {
        return getInstance().pendingTask;
    }

    /**
     * Shows the upgrade tip when an upgrade is offered.
     */
    public static void showUpgradeTips(Activity activity) {
        if (getInstance().upgradeState == 0 || activity == null) {
            return;
        }
        org.velreren.basecore.utils.UIUtils.toast(activity, "有新版本可以升级");
    }

    public void setUpgrade(int state, String apkPath) {
        this.upgradeState = state;
        this.upgradeApkPath = apkPath;
    }

    /**
     * The upgrade the init reply offers (its version type, when it names a package to download),
     * with the package already downloaded from that address, if any.
     */
    public int checkUpgradeState(boolean hasDownloadButton, Activity activity) {
        VersionInfo version = QYVideoLib.mInitApp == null ? null : QYVideoLib.mInitApp.versionInfo;
        if (version == null || StringUtils.isEmpty(version.url)) {
            setUpgrade(0, null);
        } else {
            setUpgrade(version.type, AppDownloadManager.getDownloadedAppPath(activity, version.url));
        }
        return upgradeState;
    }

    /**
     * Starts downloading the offered upgrade; config names how its notification looks.
     */
    public void startUpgradeDownload(boolean silent, Activity activity, int from, boolean showToast, Object config) {
        VersionInfo version = QYVideoLib.mInitApp == null ? null : QYVideoLib.mInitApp.versionInfo;
        if (upgradeState == 0 || activity == null || version == null || StringUtils.isEmpty(version.url)) {
            return;
        }
        pendingTask = version.url;
        AppDownloadManager.getInstance().startDownload(activity, version.url, null, null,
                config instanceof FileDownloadNotificationConfiguration ? (FileDownloadNotificationConfiguration) config : null,
                showToast, "IDENTIFIER_FOR_UPGRADE_DOWNLOAD");
    }

    public void startDownload(boolean silent, Activity activity, int from, boolean showToast, Object config) {
        startUpgradeDownload(silent, activity, from, showToast, config);
    }

    /**
     * Asks whether to download the offered upgrade now (texts given by resource id).
     */
    public void showUpgradeDialog(final Activity activity, int titleId, int messageId, int laterIconId, int laterId,
            int wifiReminderId, int updateIconId, int updateId, int infoId, final Object config) {
        if (upgradeState == 0 || activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                .setNegativeButton(laterId, null).setPositiveButton(updateId, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        startUpgradeDownload(false, activity, -1, true, config);
                    }
                }).show();
    }

    /**
     * The upgrade download (status) moved on; it is over when it is no longer running.
     */
    public void handleUpgradeDownloadStatus(Context context, Object status) {
        pendingTask = null;
    }
}
