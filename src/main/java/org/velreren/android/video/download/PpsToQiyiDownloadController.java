/*
 * Decides when to pre-download or promote two other apps, using flags and URLs from QYVideoLib,
 * network availability, stored preferences and PackageManager lookups. preDownloadIqiyi and
 * preDownloadPpq each start a download through AppDownloadManager with a downloadConfig
 * notification, but only when every guard passes. showDownloadTips shows DownloadTipsDialog unless
 * a stored flag says it was already shown; saveShowPps2QyMode writes that flag. Apart from the
 * public static fields at the end, nothing here holds state.
 */
package org.velreren.android.video.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class PpsToQiyiDownloadController {
    /**
     * 预下载爱奇艺客户端
     */
    public static void preDownloadIqiyi(Context context) {
        // Either download flag is enough to go on. The download is skipped when
        // Utility.isQiyiPackage reports true, when no network is available, when the init URL is
        // empty, or when the package is already installed.
        if(context == null) {
            return;
        }

        // The log line already calls hasInstalledIQiyiApp and Utility.isQiyiPackage, so both run a
        // second time in the condition below.
        Logger.logDebug("PPS2QYModeDownloadController", "QYVideoLib.isDownIqiyiAPK:" + QYVideoLib.isDownIqiyiAPK + ";QYVideoLib.isSelectedInstallIqiyi:" + QYVideoLib.isSelectedInstallIqiyi + ";QYVideoLib.mInitApp.app_url:" + QYVideoLib.mInitApp.app_url + ";hasInstalledIQiyiApp(context):" + hasInstalledIQiyiApp(context) + ";Utility.isQiyiPackage(context):" + Utility.isQiyiPackage(context));

        //预下载爱奇艺客户端
        if((QYVideoLib.isDownIqiyiAPK || QYVideoLib.isSelectedInstallIqiyi) && !Utility.isQiyiPackage(context)
                && NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null
                && !StringUtils.isEmpty(QYVideoLib.mInitApp.app_url)
                && !hasInstalledIQiyiApp(context))
        {
            Logger.logDebug("PPS2QYModeDownloadController", "预下载爱奇艺视频");
            downloadIqiyiApp(context,QYVideoLib.mInitApp.app_url);
            return;
        }
    }

    /**
     * 根据初始化接口下发的参数显示提示框
     * @param showTip 是否要求当前为宫格模式
     */
    public static void showDownloadTips(Context context,boolean showTip){
        // Each guard logs its reason and returns early. Any exception thrown while checking or
        // showing is swallowed, so a failure just means no dialog.
        try {
            if(context == null) {
                Logger.logDebug("PPS2QYModeDownloadController", "context is null");
                return;
            }

            if(TextUtils.isEmpty(QYVideoLib.mInitApp.app_url)) {
                Logger.logDebug("PPS2QYModeDownloadController", "app_url is empty");
                return;
            }

            if(Utility.isQiyiPackage(context)) {
                //如果当前执行的app是爱奇艺就不考虑显示下载爱奇艺
                Logger.logDebug("PPS2QYModeDownloadController", "current app is qiyi client");
                return;
            }

            // With showTip false, this mode check is skipped. With showTip true, the stored
            // setting mode, read with default "1", must be exactly "2" or the dialog is not shown.
            if(showTip && !"2".equals(SharedPreferencesFactory.getSettingMode(context,"1"))) {
                //如果当前设置的是列表模式
                Logger.logDebug("PPS2QYModeDownloadController", "app setting mode is not grid");
                return;
            }

            if(hasShownDownloadTips(context)) {
                //如果已经显示过下载弹框那么就不显示了
                Logger.logDebug("PPS2QYModeDownloadController", " download tips Dialog has showed before");
                return;
            }

            if(hasInstalledIQiyiApp(context)) {
                //如果已经安装着爱奇艺客户端就不显示了
                Logger.logDebug("PPS2QYModeDownloadController", "qiyi app has install");
                return;
            }

            //显示提示弹框
            Logger.logDebug("PPS2QYModeDownloadController", "show download tips Dialog");
            DownloadTipsDialog dialog = new DownloadTipsDialog(context);
            dialog.show();
            dialog.setOnDismissListener(new DownloadTipsDismissListener(context));
        }catch (Exception e){
        }
    }

    /**
     * 预下载APP应用
     */
    public static void preDownloadPpq(Context context) {
        if(context == null) {
            return;
        }

        // Unlike preDownloadIqiyi, only isSelectedInstallPPQ enables this download, and the URL
        // comes from the static ppqDownloadUrl rather than from the init data.
        Logger.logDebug("PPS2QYModeDownloadController", "QYVideoLib.isSelectedInstallIqiyi:" + QYVideoLib.isSelectedInstallIqiyi + ";hasInstalledPPQAPK(context):" + isShareAppInstalled(context) + ";Utility.isQiyiPackage(context):" + Utility.isQiyiPackage(context));


        //预下载APP应用
        if(QYVideoLib.isSelectedInstallPPQ && !Utility.isQiyiPackage(context)
                && NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null
                && !StringUtils.isEmpty(ppqDownloadUrl)
                && !isShareAppInstalled(context))
        {
            Logger.logDebug("PPS2QYModeDownloadController", "预下载啪啪奇");
            downloadPpqApp(context,ppqDownloadUrl);
            return;
        }

    }

    /**
     * 是否已经显示过下载弹框
     */
    private static boolean hasShownDownloadTips(Context context) {
        // A null context falls back to QYVideoLib.s_globalContext. The stored flag defaults to
        // false, so the tips count as not shown until something saves true.
        if(context == null) {
            context = QYVideoLib.s_globalContext;
        }
        return SharedPreferencesFactory.getShowPPS2QYMode(context, false);
    }

    /**
     * 是否已经安装了爱奇艺
     */
    public static  boolean hasInstalledIQiyiApp(Context context) {
        try
        {
            // The package name is kept with '|' separators and turned into dots only just before
            // the lookup.
            String qiyiPackage = "com|qiyi|video";
            String pkg2="";
            // 将'|'替换为'.'
            pkg2= qiyiPackage.replace('|', '.');
            // An unknown package makes getApplicationInfo throw, which the catch turns into false.
            // GET_UNINSTALLED_PACKAGES can also match a package whose data was kept after removal,
            // so the following getPackageInfo with flags 0 is what requires a currently installed
            // package.
            ApplicationInfo appInfo =context.getPackageManager().getApplicationInfo(pkg2, PackageManager.GET_UNINSTALLED_PACKAGES);
            PackageInfo pinfo=context.getPackageManager().getPackageInfo(appInfo.packageName, 0);
            return (pinfo != null ? true : false);
        }
        catch(Exception ee)
        {
            return false;
        }
    }

    /**
     * 是否已经安装了啪啪奇
     */
    public static  boolean isShareAppInstalled(Context context) {
        try
        {
            String qiyiPackage = "com|iqiyi|share";
            String pkg2="";
            // 将'|'替换为'.'
            pkg2= qiyiPackage.replace('|', '.');
            // Uses the same two-step lookup as hasInstalledIQiyiApp for a second package name. A
            // null context also ends in false, through the catch.
            ApplicationInfo appInfo =context.getPackageManager().getApplicationInfo(pkg2, PackageManager.GET_UNINSTALLED_PACKAGES);
            PackageInfo pinfo=context.getPackageManager().getPackageInfo(appInfo.packageName, 0);
            return (pinfo != null ? true : false);
        }
        catch(Exception ee)
        {
            return false;
        }

    }

    /**
     * 开始下载爱奇艺视频
     */
    static void downloadIqiyiApp(Context context, String downUrl) {
        // Passes the URL to AppDownloadManager with two null arguments, a downloadConfig
        // notification named after the app and a CrcLogTag object; downloadPpqApp passes a
        // PpsDownloadCallback in that position instead.
        AppDownloadManager.getInstance().startDownload(context, downUrl, null,null,
                        DownloadNotificationConfigs.downloadConfig("爱奇艺"), new CrcLogTag(null));
    }

    /**
     * 下载啪啪奇
     */
    private static void downloadPpqApp(Context context, String downUrl) {
        AppDownloadManager.getInstance().startDownload(context, downUrl, null,null,
                DownloadNotificationConfigs.downloadConfig("啪啪奇"), new PpsDownloadCallback(null));
    }

    /**
     * 保存PPS2QY模式的显示标志
     */
    static void saveShowPps2QyMode(Context context,boolean shouldShow) {
        // A null context falls back to the global context. A failing preference write is ignored,
        // which leaves the stored flag unchanged.
        try {
            if(context == null) {
                context = QYVideoLib.s_globalContext;
            }
            SharedPreferencesFactory.setShowPPS2QYMode(context, shouldShow);
        }catch (Exception e){

        }
    }

    public static boolean downloadEnabled = false;
    // 本进程里启动页是否已经运行过
    public static boolean isAppStarted = false;
    /**
     * Download address used by preDownloadPpq. It is public and not final, so other code can
     * replace it before the pre-download runs.
     */
    public static String ppqDownloadUrl = "http://download.example/j/pp/ppq_007.apk";
}
