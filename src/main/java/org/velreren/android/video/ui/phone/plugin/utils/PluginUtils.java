/*
 * Routes requests to open app plugins: an action URL or a scheme URL is parsed into query
 * parameters and turned into an Intent carrying "plugin_id" and user extras, which is handed to
 * dispatchPluginIntent. That method checks readiness through isPluginReady. A ready plugin gets a
 * per-package IPC command or a package-specific starter, enriched with login data from
 * buildIpcUserData. A missing plugin gets an install popup or a toast. The static callback, helper
 * and monitoredPackages fields are process-wide state, and installAndStartPlugin replaces the
 * callback before launching the install screen. On pre-HONEYCOMB devices dispatch does nothing and
 * isPluginActive returns false.
 */
package org.velreren.android.video.ui.phone.plugin.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.ppq.PPQUserInfo;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.IPCDataCenter.IPCDataUser;
import org.velreren.android.plugin.ipc.PluginCommand;
import org.velreren.android.plugin.ipc.PluginIpcManager;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.plugin.paopao.PaopaoPluginAction;
import org.velreren.android.plugin.ppq.PaPaQPluginAction;
import org.velreren.android.plugin.ppq.sdk.videoeditor.VideoEditorPluginAction;
import org.velreren.android.plugin.qimo.QimoManager;
import org.velreren.android.plugin.router.RouterPluginAction;
import org.velreren.android.plugin.videotransfer.VideoTransferUtils;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.plugin.cache.DelayedPopupTask;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.plugin.config.PluginConfig;
import org.velreren.android.video.plugin.config.PluginStatistics;
import org.velreren.android.video.ui.phone.plugin.views.PluginActivity;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

public class PluginUtils {

    /**
     * Consumed once: dispatching the matching package calls start() on it if set and then clears
     * it, so it must be assigned again before each such dispatch.
     */
    public static org.velreren.android.plugin.yingbang.YingbangHelper helper;
    /**
     * A single shared slot; setCallback overwrites it, so only the most recent
     * installAndStartPlugin call's callback is held.
     */
    public static PluginCallback callback;
    /**
     * Packages whose install dialog is built with type 1 instead of 3 in showPluginDialog; filled
     * once in the static block below.
     */
    public static final List<String> monitoredPackages = new ArrayList();

    static {
        monitoredPackages.add("com.iqiyi.ishow");
        monitoredPackages.add("org.velreren.android.tickets");
        monitoredPackages.add("tv.pps.appstore");
        monitoredPackages.add("com.iqiyi.paopao");
        monitoredPackages.add("com.velreren.routerplugin");
        monitoredPackages.add("com.velreren.video.reader");
        monitoredPackages.add("org.velreren.videotransfer");
        monitoredPackages.add("com.iqiyi.plug.papaqi");
    }

    /**
     * 解析url，提取query参数到map中；低于API 11时只提取以下固定参数
     */
    public static Map<String, String> parseQueryParams(String url) {
        // The returned map is never null; any parse failure is swallowed and yields whatever was
        // collected so far, possibly nothing.
        Map<String, String> params = new HashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameterNames exists only from API 11, so older devices fall back to the
            // fixed key list below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                for (String key : (Set<String>) uri.getQueryParameterNames()) {
                    params.put(key, uri.getQueryParameter(key));
                }
            } else {
                for (String key : new String[]{"action", "ishow_room_id", "ishow_anchor_id", "id"}) {
                    String value = uri.getQueryParameter(key);
                    // Unlike the newer path, empty values are dropped here, so "?id=" gives no
                    // "id" entry on old devices but an empty one on newer ones.
                    if (!StringUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                }
            }
        } catch (Throwable t) {
        }
        return params;
    }

    public static void sendInstallPluginBroadcast(Context context) {
        // Same action the monitor alarm fires, but without the "fromMonitor" extra, so the two
        // requests differ only by that extra.
        Intent intent = new Intent("action_get_and_install_plugin");
        context.sendBroadcast(intent);
    }

    /**
     * 开始监控插件是否安装、启动成功
     */
    public static void scheduleMonitorAlarm(Context context, int intervalMin) {
        try {
            Intent alarmIntent = new Intent("action_get_and_install_plugin");
            alarmIntent.putExtra("fromMonitor", true);
            Calendar calender = Calendar.getInstance();
            calender.setTimeInMillis(System.currentTimeMillis());
            // Minutes are converted to seconds; an intervalMin of 5 schedules the broadcast 300
            // seconds from now, and 0 or a negative value gives a time that is already due.
            calender.add(Calendar.SECOND, intervalMin * 60);
            // Request code 0 with flags 0 yields a matching PendingIntent on repeated calls,
            // because extras do not count in the match, so a later set() replaces the pending
            // alarm instead of adding one.
            PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; set() is one-shot, so each
            // call schedules a single monitor broadcast.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), cancelIntent);
        } catch (Exception e) {
            // Failures, such as a missing alarm service, are only logged; the caller is not told
            // that no alarm was scheduled.
            Logger.log("plugin_PluginUtils", "startAlarmMonitorPluginService failed!");
            e.printStackTrace();
        }
    }

    public static void openPlugin(Context context, Intent intent) {
        // No source view and no preset IPC bean are given, so dispatchPluginIntent builds a fresh
        // bean.
        dispatchPluginIntent(context, null, intent, null);
    }

    /**
     * 安装插件之后，自动打开插件
     */
    public static void installAndStartPlugin(Context context, Intent i, String pkgName) {
        // A null intent is allowed; a new one is made so the extras below have a target.
        if (i == null) {
            i = new Intent();
        }
        // The callback, built from this intent and context, is stored before startActivity so it
        // is in place by the time the install screen starts.
        setCallback(new PluginCallbackImpl(i, context));
        // setClass replaces any component the caller's intent targeted, so the intent now opens
        // PluginActivity while keeping the caller's action and other extras.
        i.setClass(context, PluginActivity.class);
        i.putExtra("key_plugin_pak_name", pkgName);
        // Marks the launch as an install request, paired with the package name under
        // "key_plugin_pak_name".
        i.putExtra("isInstall", true);
        context.startActivity(i);
    }

    public static void launchPlugin(Context context, View view, Intent intent) {
        dispatchPluginIntent(context, view, intent, null);
    }

    /**
     * 打开插件，未安装时弹出安装提示
     *
     * @param serviceExt 插件参数集合
     */
    public static void dispatchPluginIntent(final Context context, View fromView, final Intent intent, IPCBean serviceExt) {
        // A null intent, a legacy device, or a missing or empty "plugin_id" makes the whole method
        // a silent no-op.
        if (intent != null && !isLegacySdk()) {
            String pkgName = intent.getStringExtra("plugin_id");
            if (!StringUtils.isEmpty(pkgName)) {
                // Ready plugins are launched below; otherwise the else branch chooses between an
                // install popup and a toast.
                if (isPluginReady(context, pkgName)) {
                    if (serviceExt == null) {
                        serviceExt = new IPCBean();
                    }
                    // User data is attached for every ready package, even where the starter below
                    // is given only the intent, as in the video-transfer branch.
                    serviceExt.userInfo = buildIpcUserData();
                    // For this package and the next, the target activity is fixed here and
                    // replaces any component on the incoming intent; NEW_TASK is added because
                    // context need not be an Activity.
                    if (pkgName.equals("com.velreren.module.voice")) {
                        intent.setComponent(new ComponentName("com.velreren.module.voice", "org.velreren.android.commonphonepad.BaiduVoiceRecognitionActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        serviceExt.packageName = pkgName;
                        serviceExt.intent = intent;
                        PluginIpcManager.getInstance().sendCommand(context, serviceExt);
                    } else if (pkgName.equals("com.velreren.module.plugin.ppq")) {
                        intent.setComponent(new ComponentName("com.velreren.module.plugin.ppq", "com.velreren.module.plugin.ppq.TransCodeActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        serviceExt.packageName = pkgName;
                        serviceExt.intent = intent;
                        PluginIpcManager.getInstance().sendCommand(context, serviceExt);
                    } else if (pkgName.equals("com.iqiyi.ishow")) {
                        // An intent that carries an action is left to resolve by that action; only
                        // action-less intents are pointed at the main page.
                        if (StringUtils.isEmpty(intent.getAction())) {
                            intent.setComponent(new ComponentName("com.iqiyi.ishow", "com.iqiyi.ishow.activity.MainPageActivity"));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // authCookie is set only when the user is logged in and a login response
                        // exists; otherwise it keeps whatever value the caller put in the bean.
                        serviceExt.isLogin = UserInfoController.isLogin(null);
                        serviceExt.packageName = pkgName;
                        serviceExt.intent = intent;
                        if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo() != null
                                && QYVideoLib.getUserInfo().getLoginResponse() != null) {
                            serviceExt.authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
                        }
                        PluginIpcManager.getInstance().sendCommand(context, serviceExt);
                    } else if (TextUtils.equals(pkgName, "org.velreren.android.tickets")) {
                        // A caller-supplied component is kept only if it already targets the
                        // tickets package; anything else is redirected to the main tickets
                        // activity.
                        ComponentName cn = intent.getComponent();
                        if (cn == null || !TextUtils.equals(cn.getPackageName(), "org.velreren.android.tickets")) {
                            intent.setComponent(new ComponentName("org.velreren.android.tickets", "org.velreren.android.tickets.TicketsMainActivity"));
                        }
                        // Only this branch sets the command field, using the ordinal of the START
                        // constant.
                        serviceExt.command = PluginCommand.START.ordinal();
                        serviceExt.isLogin = UserInfoController.isLogin(null);
                        serviceExt.packageName = "org.velreren.android.tickets";
                        if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo() != null
                                && QYVideoLib.getUserInfo().getLoginResponse() != null) {
                            serviceExt.authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        serviceExt.intent = intent;
                        // Location is read from stored preferences under "PHONE_TICKETS_GPS_INFO",
                        // falling back to the current GPS location string when nothing is stored.
                        serviceExt.locationInfo = SharedPreferencesFactory.get(context.getApplicationContext(),
                                        "PHONE_TICKETS_GPS_INFO", GpsLocByBaiduSDK.getLocationStr());
                        PluginIpcManager.getInstance().sendCommand(context, serviceExt);
                    } else if (pkgName.equals("org.velreren.video.yingbang")) {
                        // The helper is started if present and cleared either way, so a second
                        // dispatch without reassigning it does nothing.
                        if (helper != null) {
                            helper.start();
                        }
                        helper = null;
                    } else if (pkgName.equals("com.iqiyi.paopao")) {
                        // A "dest_to" extra equal to the listed package string reroutes this
                        // launch through the action's startPPQPlugin instead of the default
                        // starter.
                        if ("com.iqiyi.plug.papaqi".equals(intent.getStringExtra("dest_to"))) {
                            PaopaoPluginAction.getInstance().startPPQPlugin(context, intent, serviceExt);
                        } else {
                            PaoPaoUtils.startPaoPaoPlugin(context, intent, serviceExt);
                        }
                    } else if (pkgName.equals("tv.pps.appstore")) {
                        // Each remaining package goes to its own starter with the prepared bean; a
                        // ready package that matches no branch is not launched at all.
                        PPSGameLibrary.startAppStorePlug(context, intent, serviceExt);
                    } else if (pkgName.equals("org.velreren.videotransfer")) {
                        VideoTransferUtils.startPluginForVideoTransfer(context, intent);
                    } else if (pkgName.equals("com.velreren.routerplugin")) {
                        RouterPluginAction.getInstance().startRouterPlugin(context, intent, serviceExt);
                    } else if (pkgName.equals("com.velreren.video.reader")) {
                        org.velreren.android.plugin.reader.ReaderPluginAction.getInstance().startPlugin(context, intent, serviceExt);
                    } else if (pkgName.equals("com.iqiyi.share.sdk.videoedit")) {
                        VideoEditorPluginAction.getInstance().startPlugin(context, intent, serviceExt);
                    } else if (pkgName.equals("com.iqiyi.plug.papaqi")) {
                        PaPaQPluginAction.getInstance().startPlugin(context, intent, serviceExt);
                    } else if (pkgName.equals("com.velreren.plugin.qimo")) {
                        QimoManager.getInstance().startPlugin(context, intent, serviceExt);
                    } else if (pkgName.equals("") && Logger.isDebug()) {
                    }
                } else {
//                    沒有安裝當前插件，须先下载安装
                    if (DebugSwitch.isEnabled()) {
                        // When the debug switch is on, the plugin status table is logged before
                        // deciding how to handle the missing plugin.
                        PluginController.getInstance(context).logPluginStatus();
                    }
                    // isOnlinePlugin is true when no plugin has been installed yet, or when this
                    // package was uninstalled by the user; only those cases lead to the install
                    // popup.
                    if (isOnlinePlugin(context, pkgName)) {
                        Logger.log("plugin_PluginUtils", pkgName + " not installed!");
                        PluginDataExt plugin = PluginController.getInstance(context).getMergedPlugin(pkgName);
                        // Without merged plugin data no popup is shown and the method returns.
                        if (plugin == null) {
                            Logger.log("plugin_PluginUtils", "will not launch popup window as the getPluginDataExtByPackageName is null!");
                            return;
                        }

                        // The popup needs an Activity window and is posted to that Activity's UI
                        // thread; any other context only produces a log line.
                        if (context != null && (context instanceof Activity)) {
                            ((Activity) context).runOnUiThread(new PluginPopupRunnable(context, intent));
                        } else {
                            Logger.log("plugin_PluginUtils", "will not launch popup window as the context has no window token");
                        }
                        return;
                    } else {
                        Logger.log("plugin_PluginUtils", pkgName + " are not online plugin!");
                        // The toast and the not-open statistic happen only on the main thread;
                        // calls from other threads only log.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            Toast.makeText(context, 2131232972, Toast.LENGTH_SHORT).show();
                            PluginStatistics.deliverPluginNotOpen(pkgName);
                        }
                    }
                }
            }
        }
    }

    public static void launchPluginByAction(Context context, View fromView, String action, String block) {
        Map<String, String> params = PluginUtils.parseQueryParams(action);
        Intent intent = new Intent();
        // Removing "action" keeps it out of the extras loop below; a URL without it launches
        // nothing.
        String actionName = params.remove("action");
        if (StringUtils.isEmpty(actionName)) {
            return;
        } else {
            intent.setAction(actionName);
        }
        String userAuthCookie = "";
        // The cookie stays empty unless the user is logged in with a non-empty cookie, so
        // "user_authcookie" is always put as a string.
        if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null
                && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            userAuthCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        String verName = QYVideoLib.getClientVersion(QYVideoLib.s_globalContext);
        // The source type depends on which app package the global context belongs to.
        String fromType = (Utility.isQiyiPackage(QYVideoLib.s_globalContext)) ? "FROM_PHONE_ANDROID_IQIYI_SPECIAL" : "FROM_PHONE_ANDROID_PPS_SPECIAL";
        intent.putExtra("user_authcookie", userAuthCookie);
        intent.putExtra("app_version", verName);
        intent.putExtra("from_type", fromType);
        intent.putExtra("block", block);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only null or empty keys are skipped; empty values are still copied into the intent.
            if (entry == null || StringUtils.isEmpty(entry.getKey())) {
                continue;
            }
            // The rename happens before the generic copy, so "id" never reaches the intent under
            // its own name.
            if (entry.getKey().equals("id")) {
                // id参数需要转换成plugin_id，否则无法打开插件中心插件
                intent.putExtra("plugin_id", entry.getValue());
                continue;
            }
            // Query keys can overwrite the fixed extras set above; a "block" parameter, for
            // example, replaces the block argument.
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        launchPlugin(context, fromView, intent);
    }

    public static void setCallback(PluginCallback callback) {
        // Overwrites any earlier callback; there is only one slot, not one per plugin.
        PluginUtils.callback = callback;
    }

    // 暂时认为2.3及以下版本为Legacy
    public static boolean isLegacySdk() {
        // Uses the same API 11 split as parseQueryParams.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }
        return false;
    }

    /**
     * 判斷插件是否可用
     */
    public static boolean isPluginAvailable(Activity act, String packageName) {
        // The result is true when the plugin is ready or the controller records a user uninstall;
        // either flag alone is enough.
        boolean installed = isPluginReady(act, packageName);
        PluginController mNewPluginController = PluginController.getInstance(act);
        boolean uninstall = mNewPluginController.isUserUninstalled(packageName);

        if (installed || uninstall) {
            return true;
        }
        return false;
    }

    /**
     * 判断插件是否已经安装
     * 1) built-in插件是否已经安装
     * 2) online插件版本不受支持时重新安装
     * 3) 插件是否安装
     */
    public static boolean isPluginReady(Context context, String pkg) {
        // Returns true at once only when both the config-level install record and the plugin
        // package manager report the package installed; otherwise stored plugin info decides.
        if (!org.velreren.android.video.plugin.config.PluginUtils.isInstalled(context, pkg) ||
        		!CMPackageManagerImpl.getInstance(context).isPackageInstalled(pkg)) {
            PluginDataExt plugin = PluginController.getInstance(context).getPluginInfo(pkg);
            // An unsupported stored version triggers updatePlugin and is still reported as ready,
            // so dispatch goes on to launch.
            if (isVersionUnsupported(plugin)) {
                PluginController.getInstance(context.getApplicationContext()).updatePlugin(plugin, false);
                Logger.log("plugin_PluginUtils", "Unsupport version for packageName: " + plugin.packageName
                                + " plugin_ver: " + plugin.plugin_ver + " plugin_gray_ver:" + plugin.plugin_gray_ver
                                + ", " + "reinstall!");
                return true;
            } else if (plugin == null) {
                // With no stored info the plugin is treated as not ready.
                return false;
            } else {
            	// According to the latest state to check whether it installed
                if (plugin.currentPluginState != PluginState.INSTALLED.ordinal()) {
                    // Any stored state other than INSTALLED makes the plugin not ready.
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isVersionUnsupported(PluginDataExt pluginInfo) {
        // Null counts as supported so that isPluginReady handles the null case on its own;
        // otherwise support is judged from the package name and plugin_ver.
        if (pluginInfo == null || DelayedPopupTask.isVersionSupported(pluginInfo.packageName, pluginInfo.plugin_ver)) {
            return false;
        }
        return true;
    }

    public static IPCDataUser buildIpcUserData() {
        // When no user info exists the fields stay at their defaults, so callers always get a
        // non-null object.
        IPCDataUser ipcDataUser = new IPCDataUser();
        UserInfo userInfo = QYVideoLib.getUserInfo();
        if (userInfo != null) {
            // Any status other than LOGIN counts as not logged in.
            if (userInfo.getUserStatus() == UserStatus.LOGIN) {
                ipcDataUser.isLogin = true;
            } else {
                ipcDataUser.isLogin = false;
            }
            ipcDataUser.isVip = UserTools.isVip(userInfo);
            ipcDataUser.account = userInfo.getUserAccount();

            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null) {
                ipcDataUser.userName = loginResponse.uname;
                ipcDataUser.icon = loginResponse.icon;
                ipcDataUser.authCookie = loginResponse.cookie_qencry;
                ipcDataUser.userId = loginResponse.getUserId();
                ipcDataUser.phone = loginResponse.phone;
                // The secondary profile mirrors the login response and reuses the auth cookie as
                // its token.
                PPQUserInfo ppqUserInfo = new PPQUserInfo();
                ppqUserInfo.setAccountName(userInfo.getUserAccount());
                ppqUserInfo.setUid(loginResponse.getUserId());
                ppqUserInfo.setBindPhone(loginResponse.phone);
                // An empty birthday is skipped; a non-numeric one makes Long.valueOf throw
                // NumberFormatException, which is not caught in this method.
                if (!StringUtils.isEmpty(loginResponse.birthday)) {
                    ppqUserInfo.setBirthday(Long.valueOf(loginResponse.birthday));
                }
                ppqUserInfo.setGender(loginResponse.gender);
                ppqUserInfo.setIcon(loginResponse.icon);
                ppqUserInfo.setNick(loginResponse.uname);
                ppqUserInfo.setSignature(loginResponse.self_intro);
                ppqUserInfo.setProvince(loginResponse.province);
                ppqUserInfo.setCity(loginResponse.city);
                ppqUserInfo.setToken(ipcDataUser.authCookie);
                ipcDataUser.ppqUserInfo = ppqUserInfo;
            }
        }
        return ipcDataUser;
    }

    /**
     * 根据不同id打开不同插件
     */
    public static void gotoPluginByScheme(Context context, String url) {
        DebugLog.log("plugin_PluginUtils", "gotoPluginByScheme context : " + context + " url: " + url);
        Uri uri = Uri.parse(url);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null) {
            return;
        } else {
            Intent i = new Intent();
            String id = null;
            // If "id" occurs more than once, each pass stores the same first value, because
            // getQueryParameter returns the first match.
            for (String name : queryParameterNames) {
                if ("id".equals(name)) {
                    id = uri.getQueryParameter(name);
                    i.putExtra("plugin_id", id);
                }
            }

            // id以后的信息是跳转信息
            String[] parts = url.split(id + "\\&", 2);
            // When nothing follows the id, or the pattern does not match, split yields one part
            // and no jump extra is added.
            if (parts.length == 2) {
                i.putExtra("plugin_intent_jump_extra", parts[1]);
            }

            // The id must map to a class in PluginConfig.readerServices; an empty id or an unknown
            // id returns without launching.
            String clsName = PluginConfig.readerServices.get(id);
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(clsName)) {
                DebugLog.log("plugin_PluginUtils", "plugin_id: " + id + " clsName: " + clsName + " just return!");
                return;
            }

            // The intent targets that class inside the id's package and then goes through normal
            // dispatch, where "plugin_id" selects the branch.
            i.setClassName(id, clsName);
            launchPlugin(context, null, i);
        }
    }

    public static void initDeliverPlug() {
        // Hands ProxyEnvironmentNew a new PluginStatistics instance on each call.
        ProxyEnvironmentNew.setiDeliverPlug(new PluginStatistics());
    }

    /**
     * serviceExt is the launch Intent here, read for its dialog flags and its "plugin_id".
     */
    static void showPluginDialog(final Context context, Intent serviceExt) {
        boolean isHidePluginDialog = serviceExt.getBooleanExtra("plugin_dialog_hidden", false);
        boolean isFromH5AutoInstallPlugin = serviceExt.getBooleanExtra("isFromH5AutoInstallPlugin", false);
        final String pkgName = serviceExt.getStringExtra("plugin_id");
        // The auto-install flag takes priority over the hidden-dialog flag and goes straight to
        // install and start without a dialog.
        if (isFromH5AutoInstallPlugin) {
            installAndStartPlugin(context, serviceExt, pkgName);
        } else if (!isHidePluginDialog) {
            org.velreren.android.plugin.dialog.PluginInstallDialog dialog;
            // Packages in monitoredPackages get dialog type 1; all others get type 3.
            if (monitoredPackages.contains(pkgName)) {
                dialog = new org.velreren.android.plugin.dialog.PluginInstallDialog(context, pkgName, 1);
            } else {
                dialog = new org.velreren.android.plugin.dialog.PluginInstallDialog(context, pkgName, 3);
            }
            // The listener is given the context, package, intent and the dialog itself.
            dialog.setListener(new PluginPopupListener(context, pkgName, serviceExt, dialog));
            dialog.show();
        }
    }
    
    /**
     * 判断给定的插件是否可用。
     */
    public static boolean isPluginActive(Context context, String pkgName) {
        // Active means installed in the plugin package manager or, failing that, considered online
        // by isOnlinePlugin.
        if (isLegacySdk()) {
            return false;
        }
        if (context == null || TextUtils.isEmpty(pkgName)) {
        	Logger.error("plugin_PluginUtils", "getContext() or pkgName is null, isPluginActive return false! pkgName: " + pkgName);
            return false;
        }
        if (CMPackageManagerImpl.getInstance(context).isPackageInstalled(pkgName)) {
            return true;
        }
        return isOnlinePlugin(context, pkgName);
    }
    
    private static boolean isOnlinePlugin(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Until any plugin has been installed, every package counts as online; after that, only
        // user-uninstalled packages do.
        if (!PluginController.getInstance(context).hasInstalledPlugin()) {
            return true;
        }
        return PluginController.getInstance(context).isUserUninstalled(packageName);
    }
}
