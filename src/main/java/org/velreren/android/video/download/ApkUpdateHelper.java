/*
 * Chooses how to present an app upgrade from the state code returned by
 * BottomTipsHelper.checkUpgradeState. Codes 1 and 2 start a download with no dialog when a
 * download button is present, the network is Wi-Fi and no upgrade task is pending; otherwise each
 * shows its own upgrade dialog. Any other code shows the bottom upgrade tip, but only when there
 * is no download button. All work is handed to BottomTipsHelper and ApkUpgradeDialog, so the
 * method keeps no state of its own.
 */
package org.velreren.android.video.download;

import android.app.Activity;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.video.controllerlayer.BottomTipsHelper;
import org.velreren.android.video.view.ApkUpgradeDialog;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class ApkUpdateHelper {
    public static void showApkUpdate(Activity activity, boolean isHasDownloadBtn) {
        int downloadInfo = BottomTipsHelper.getInstance().checkUpgradeState(isHasDownloadBtn, activity);
        DebugLog.logDebug("FileDownload", "showApkUpdate, downloadInfo: " + downloadInfo);

        switch (downloadInfo) {
            // For state 1, a failed silent-download test falls back to a dialog built by
            // BottomTipsHelper from resource ids, with
            // DownloadNotificationConfigs.apkUpgradeConfig() passed along.
            case 1: {
                /**
                 * 下载跳过所有弹框
                 */
                if (isHasDownloadBtn && NetWorkTypeUtils.getNetworkStatus(activity) == NetworkStatus.WIFI
                        && BottomTipsHelper.getPendingUpgradeTask(activity) == null) {
                    BottomTipsHelper.getInstance().startUpgradeDownload(false, activity, -1, true, null);
                } else {
                    BottomTipsHelper.getInstance().showUpgradeDialog(activity, 2131231087,
                            R.string.phone_upgrade_reminder, 2131231120,
                            R.string.phone_update_later, R.string.phone_download_when_wifi_reminder, 2131231125,
                            R.string.phone_update, R.string.phone_update_info, DownloadNotificationConfigs.apkUpgradeConfig());
                }
                break;
            }

            // State 2 uses the same silent-download test as state 1 and differs only in the
            // fallback: an ApkUpgradeDialog is built here, with ApkUpdateListener as its listener.
            // An "m_Upgrade" event carrying the upgrade version plus a dialog suffix is sent
            // before the dialog is shown.
            case 2: {
                /**
                 * 下载跳过所有弹框
                 */
                if (isHasDownloadBtn && NetWorkTypeUtils.getNetworkStatus(activity) == NetworkStatus.WIFI
                        && BottomTipsHelper.getPendingUpgradeTask(activity) == null) {
                    BottomTipsHelper.getInstance().startUpgradeDownload(false, activity, -1, true, null);
                } else {
                    ApkUpgradeDialog updateDialog = new ApkUpgradeDialog(activity, R.style.alert_dialog,
                            2130903182, new ApkUpdateListener(activity));
                    updateDialog.setIcon(R.drawable.logo, QYVideoLib.mInitApp.upgradeIcon);
                    updateDialog.setMessage(2131231031);
                    updateDialog.setPositiveButton(R.string.phone_update_info_short);
                    BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_Upgrade", QYVideoLib.mInitApp.upgradeVersion + "_弹框");
                    updateDialog.show();
                }
                break;
            }

            // Any other code, including 0 or a negative value, shows the tip bar only for callers
            // without a download button; with a button, nothing happens.
            default:
                if (!isHasDownloadBtn) {
                    BottomTipsHelper.showUpgradeTips(activity);
                }
                break;
        }
    }
}
