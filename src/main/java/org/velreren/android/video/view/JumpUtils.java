package org.velreren.android.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.tickets.invoke.TKPageJumpUtils;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class JumpUtils
{
    /**
     * launchJump and launchJumpAlt differ only in the type passed. Both show the billboard with no
     * delay.
     */
    public static void launchJump(String paramString, Activity paramActivity)
    {
        launchJumpByType(paramString, paramActivity, 1);
    }

    public static void launchJumpAlt(String paramString, Activity paramActivity)
    {
        launchJumpByType(paramString, paramActivity, 2);
    }

    public static void launchJumpByType(String paramString, Activity paramActivity, int type)
    {
        BillboardLauncher.getInstance().showBillboard(0L, paramActivity, paramString, type);
    }

    public static void launchJumpWithParams(String paramString1, Activity paramActivity, String paramString2, String paramString3)
    {
        BillboardLauncher.getInstance().showBillboardIfValid(paramActivity, paramString1, paramString2, paramString3);
    }

    public static void openWebView(Activity paramActivity)
    {
        openWebViewWithSource(paramActivity, "");
    }

    /**
     * INTENT_SOURCE is stored as an int here but as a String in openWebViewWithSource. The
     * receiving screen must accept both types.
     */
    public static void openWebViewWithRedDot(Activity activity, boolean redDot)
    {
        String postData = buildPostData(activity);
        Intent localIntent = new Intent(activity, CommonWebViewActivity.class);
        localIntent.putExtra("intent_jump_url", buildAppRecUrl(activity));
        localIntent.putExtra("INTENT_POST_STR", postData);
        localIntent.putExtra("title", activity.getResources().getString(R.string.ph_setting_app_recommend));
        localIntent.putExtra("INTENT_SOURCE", 2);
        localIntent.putExtra("INTENT_IS_REDDOT", redDot);
        activity.startActivity(localIntent);
        activity.overridePendingTransition(R.anim.animation_open_enter_to_left, R.anim.animation_open_exit_to_left);
    }
    public static void openWebViewWithSource(Activity activity, String source)
    {
        String postData = buildPostData(activity);
        Intent localIntent = new Intent(activity, CommonWebViewActivity.class);
        localIntent.putExtra("intent_jump_url", buildAppRecUrl(activity));
        localIntent.putExtra("INTENT_POST_STR", postData);
        localIntent.putExtra("title", activity.getResources().getString(R.string.ph_setting_app_recommend));
        if (!TextUtils.isEmpty(source)) {
            localIntent.putExtra("INTENT_SOURCE", source);
        }
        activity.startActivity(localIntent);
        activity.overridePendingTransition(R.anim.animation_open_enter_to_left, R.anim.animation_open_exit_to_left);
    }

    /**
     * Returns false for an empty name, a package that is not found, or a versionCode below 19 or
     * equal to 23.
     */
    public static boolean isPackageValid(Context paramContext, String paramString)
    {
        boolean bool;
        if (StringUtils.isEmpty(paramString))
        {
            bool = false;
            return bool;
        }
        try
        {
            PackageManager localPackageManager1 = paramContext.getPackageManager();
            PackageManager localPackageManager2 = paramContext.getPackageManager();
            // 8192 is GET_UNINSTALLED_PACKAGES. The second lookup below uses no flags and throws
            // NameNotFoundException if the package cannot be resolved that way.
            ApplicationInfo localApplicationInfo = localPackageManager1.getApplicationInfo(paramString, 8192);
            PackageInfo localPackageInfo = localPackageManager2.getPackageInfo(localApplicationInfo.packageName, 0);
            if ((localPackageInfo.versionCode < 19) || ((localPackageInfo.versionCode == 23)))
                bool = false;
            else
                bool = true;
        }
        catch (NameNotFoundException localNameNotFoundException)
        {
            bool = false;
        }
        return bool;
    }

    /**
     * Opens the share app when isPackageValid accepts it. Otherwise it starts a download of that
     * app.
     */
    public static void jumpToShare(Activity paramActivity, String appType, String requestId, int status)
    {
        if (isPackageValid(paramActivity, "com.iqiyi.share")) {
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("papaq://share.example"));
            localIntent.addCategory("android.intent.category.BROWSABLE");
            // Standard browser extra naming the app that sent the intent.
            localIntent.putExtra("com.android.browser.application_id", "com.iqiyi.share");
            paramActivity.startActivity(localIntent);
            return;
        }
        // The application context is preferred so the download is not tied to this activity.
        Context localContext = paramActivity;
        if (QYVideoLib.s_globalContext != null)
            localContext = QYVideoLib.s_globalContext;
        AppDownloadManager.getInstance().startDownload(localContext, requestId, String.valueOf(status), DownloadNotificationConfigs.appRecommendConfig(appType));
    }

    public static void openResourcePage(Context paramContext)
    {
        Intent intent = new Intent();
        // The intent carries only a data URI and is resolved implicitly. startActivity throws
        // ActivityNotFoundException if nothing handles it.
        intent.setData(Uri.parse("iqiyi-phone://com.velreren.video/res?pid=10"));
        paramContext.startActivity(intent);
    }

    public static void jumpToMainTk(Context paramContext, int args, String paramString1, String paramString2)
    {
        TKPageJumpUtils.jump2MainTKUri(paramContext, args, paramString1, paramString2);
    }

    public static void jumpToMovieDetail(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
    {
        TKPageJumpUtils.jump2MovieDetailTKUri(paramContext, paramString1, paramString2, paramString3, paramString4);
    }

    public static void jumpToCinemaList(Context paramContext, String paramString1, String paramString2, String paramString3)
    {
        TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(paramContext, paramString1, paramString2, paramString3);
    }

    public static void jumpToCinemaDetail(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    {
        TKPageJumpUtils.jump2CinemaDetailTKUri(paramContext, paramString1, paramString2, paramString3, paramString4, paramString5);
    }

    /**
     * Values are appended without URL encoding. uid and P00001 are empty when no user is logged
     * in. The t timestamp makes every URL different.
     */
    private static String buildAppRecUrl(Context context)
    {
        String userId = "";
        if (UserInfoController.isLogin(null)) {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        String cookie = "";
        if ((UserInfoController.isLogin(null)) && (QYVideoLib.getUserInfo().getLoginResponse() != null) &&
                (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry))) {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("https://partner.example/mobact2rd/appcenter/?")
                .append("uid=").append(userId)
                .append("&").append("deviceId=").append(Utility.getDevice_id(context))
                .append("&").append("key=").append(QYVideoLib.param_mkey_phone)
                .append("&").append("ua=").append(Utility.setUserAgent(context))
                .append("&").append("version=").append(QYVideoLib.getClientVersion(context))
                .append("&").append("P00001=").append(cookie)
                .append("&").append("platform=").append("GPhone")
                .append("&").append("network=").append(NetWorkTypeUtils.getNetWorkType(context))
                .append("&").append("ov=").append(Utility.getOSVersionInfo())
                .append("&").append("t=").append(System.currentTimeMillis());
        // The URL carries the login cookie, so it is not written to the log
        Logger.log("OperatePushJumpUtils", "getAppRecUrl()");
        return stringbuffer.toString();
    }

    /**
     * Builds "installedPackages=" followed by package names joined by ';'. For example, a.b and
     * c.d give "installedPackages=a.b;c.d". With no packages the result is just
     * "installedPackages=".
     */
    private static String buildPostData(Context paramContext)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("installedPackages=");

        List<PackageInfo> packagesList = paramContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packagesList.size(); i++)
        {
            PackageInfo packageinfo = (PackageInfo)packagesList.get(i);
            stringbuffer.append((new StringBuilder()).append(packageinfo.packageName).append(";").toString());
        }

        String s = stringbuffer.toString();
        int j = s.lastIndexOf(";");
        // Strips the separator only when it is the final character.
        if (j >= 0 && (j + ";".length()) == s.length())
            s = s.substring(0, j);
        Logger.log("OperatePushJumpUtils", (new StringBuilder()).append("getPostData(): ").append(s).toString());
        return s;
    }

 }
