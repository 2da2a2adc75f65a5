/*
 * Stateless static navigation helpers. Action URLs go to BillboardLauncher and ticket pages go to
 * TKPageJumpUtils. The app-recommendation web page is opened with a URL of user and device
 * parameters and a POST body listing installed package names. The share entry either launches a
 * browsable intent, when the share package is installed at an accepted version, or starts a
 * download through AppDownloadManager.
 */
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
    public static void launchJump(String actionUrl, Activity activity)
    {
        // Shows the billboard with no delay and type 1; launchJumpAlt differs only in using type
        // 2.
        launchJumpByType(actionUrl, activity, 1);
    }

    public static void launchJumpAlt(String actionUrl, Activity activity)
    {
        launchJumpByType(actionUrl, activity, 2);
    }

    public static void launchJumpByType(String actionUrl, Activity activity, int type)
    {
        BillboardLauncher.getInstance().showBillboard(0L, activity, actionUrl, type);
    }

    public static void launchJumpWithParams(String actionUrl, Activity activity, String fromType, String fromSubType)
    {
        BillboardLauncher.getInstance().showBillboardIfValid(activity, actionUrl, fromType, fromSubType);
    }

    public static void openWebView(Activity activity)
    {
        openWebViewWithSource(activity, "");
    }

    /**
     * INTENT_SOURCE is an int 2 here, whereas openWebViewWithSource stores a String under the same
     * key. The receiving activity therefore sees a different type depending on which method opened
     * it.
     */
    public static void openWebViewWithRedDot(Activity activity, boolean redDot)
    {
        String postData = buildPostData(activity);
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("intent_jump_url", buildAppRecUrl(activity));
        intent.putExtra("INTENT_POST_STR", postData);
        intent.putExtra("title", activity.getResources().getString(R.string.ph_setting_app_recommend));
        intent.putExtra("INTENT_SOURCE", 2);
        intent.putExtra("INTENT_IS_REDDOT", redDot);
        activity.startActivity(intent);
        // The transition is applied right after startActivity so it animates this launch.
        activity.overridePendingTransition(R.anim.animation_open_enter_to_left, R.anim.animation_open_exit_to_left);
    }
    public static void openWebViewWithSource(Activity activity, String source)
    {
        String postData = buildPostData(activity);
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("intent_jump_url", buildAppRecUrl(activity));
        intent.putExtra("INTENT_POST_STR", postData);
        intent.putExtra("title", activity.getResources().getString(R.string.ph_setting_app_recommend));
        // An empty source leaves the extra out entirely.
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("INTENT_SOURCE", source);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.animation_open_enter_to_left, R.anim.animation_open_exit_to_left);
    }

    /**
     * Returns false for an empty name, for an unresolved package, and for versionCode below 19 or
     * equal to 23. For example, 18 → false, 23 → false, and 19 or 24 → true.
     */
    public static boolean isPackageValid(Context context, String packageName)
    {
        boolean valid;
        if (StringUtils.isEmpty(packageName))
        {
            valid = false;
            return valid;
        }
        try
        {
            // The second lookup below uses no flags and throws NameNotFoundException if the
            // package cannot be resolved that way.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appInfo.packageName, 0);
            if ((packageInfo.versionCode < 19) || ((packageInfo.versionCode == 23)))
                valid = false;
            else
                valid = true;
        }
        catch (NameNotFoundException e)
        {
            valid = false;
        }
        return valid;
    }

    public static void jumpToShare(Activity activity, String appType, String requestId, int status)
    {
        // When the share package passes isPackageValid, the method opens it through a browsable
        // view intent and returns. Otherwise it downloads it.
        if (isPackageValid(activity, "com.iqiyi.share")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("papaq://share.example"));
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.putExtra("com.android.browser.application_id", "com.iqiyi.share");
            activity.startActivity(intent);
            return;
        }
        Context context = activity;
        // The application context is preferred when it is set, so the download is not tied to this
        // activity.
        if (QYVideoLib.s_globalContext != null)
            context = QYVideoLib.s_globalContext;
        AppDownloadManager.getInstance().startDownload(context, requestId, String.valueOf(status), DownloadNotificationConfigs.appRecommendConfig(appType));
    }

    public static void openResourcePage(Context context)
    {
        // The intent carries only a data URI with no action or component, so the system resolves
        // the target from the URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse("iqiyi-phone://com.velreren.video/res?pid=10"));
        context.startActivity(intent);
    }

    public static void jumpToMainTk(Context context, int tab, String fromType, String fromSubType)
    {
        TKPageJumpUtils.jump2MainTKUri(context, tab, fromType, fromSubType);
    }

    public static void jumpToMovieDetail(Context context, String movieId, String cinemaId, String fromType, String fromSubType)
    {
        TKPageJumpUtils.jump2MovieDetailTKUri(context, movieId, cinemaId, fromType, fromSubType);
    }

    public static void jumpToCinemaList(Context context, String movieId, String fromType, String fromSubType)
    {
        TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(context, movieId, fromType, fromSubType);
    }

    /**
     * cinemaId comes before movieId here, unlike the other ticket helpers.
     */
    public static void jumpToCinemaDetail(Context context, String cinemaId, String movieId, String date, String fromType, String fromSubType)
    {
        TKPageJumpUtils.jump2CinemaDetailTKUri(context, cinemaId, movieId, date, fromType, fromSubType);
    }

    /**
     * userId and the cookie are appended only when logged in, and the cookie also only when
     * non-empty; otherwise their values are empty. The final t parameter makes each returned URL
     * differ.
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
     * Joins installed package names with ';' after "installedPackages=" and strips the trailing
     * separator. For example, packages a.b and c.d give "installedPackages=a.b;c.d". With no
     * packages no ';' is found, so the result stays "installedPackages=".
     */
    private static String buildPostData(Context context)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("installedPackages=");

        List<PackageInfo> packagesList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packagesList.size(); i++)
        {
            PackageInfo packageinfo = packagesList.get(i);
            stringbuffer.append((new StringBuilder()).append(packageinfo.packageName).append(";").toString());
        }

        String s = stringbuffer.toString();
        int lastSeparator = s.lastIndexOf(";");
        if (lastSeparator >= 0 && (lastSeparator + ";".length()) == s.length())
            s = s.substring(0, lastSeparator);
        Logger.log("OperatePushJumpUtils", (new StringBuilder()).append("getPostData(): ").append(s).toString());
        return s;
    }

 }
