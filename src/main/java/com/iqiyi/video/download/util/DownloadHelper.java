/*
 * Static helpers for the download feature: storage checks against fixed byte thresholds,
 * download-directory creation, on-disk persistence of the album reddot list through Java
 * serialization, bitmap saving, and user-agent strings for video and app-store downloads.
 * requestPushInfo starts a signed AlbumInfoTask, CloudPushCallback handles its reply, and the
 * outcome returns on the caller's Handler. submitSaveAlbumReddotList and startBackgroundTask only
 * hand a task to DownloadExecutor.executorService, so that work runs off the calling thread.
 * isInOfflineDownloadDir, requestPushInfo and saveBitmap read shared global state from QYVideoLib
 * instead of using only their arguments.
 */
package com.iqiyi.video.download.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.check.DeliverCheck;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.XTaskBean;
import org.velreren.android.corejar.thread.impl.AlbumInfoTask;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.corejar.utils.StorageItem;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.HelpFunction;

import com.iqiyi.video.download.thread.DownloadExecutor;

public class DownloadHelper {

    /**
     * 功能开启
     * */
    public static boolean sEnabled = false;

    /** Whether the main activity is alive; the download page starts it on leaving when it is not. */
    public static boolean isMainActivityExisit = false;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes; the product fits in int before it is widened to long.
     */
    public static long minDownloadSpace = 200 * 1024 * 1024;// 200M

    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes, the threshold used by hasEnoughCacheSpace.
     */
    public static long minCacheSpace = 15 * 1024 * 1024;// 15M

    /**
     * 获取剩余存储空间
     * 
     * @return 当前存储的可用空间
     */

    public static long getAvailableStorageSize() {
        StorageItem storageItem = StorageCheckor.getCurrentStorageItem();
        // This stays 0 when StorageCheckor has no current storage item, so callers cannot tell "no
        // storage" from "full storage".
        long availSize = 0;
        if (storageItem != null) {
            availSize = storageItem.getAvailSize();
        }
        return availSize;
    }

    public static boolean hasEnoughDownloadSpace() {
        // Returns true when StorageCheckor finds any storage item with at least minDownloadSpace
        // available.
        if (null == StorageCheckor.findStorageItemByAvailableSize(minDownloadSpace)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasEnoughCacheSpace() {
        if (null == StorageCheckor.findStorageItemByAvailableSize(minCacheSpace)) {
            return false;
        } else {
            return true;
        }

    }



    /**
     * Resolves the directory for fileName through DownloadUtil and creates it when missing; it
     * returns null when an exception is thrown, but still returns the path if mkdirs simply fails.
     */
    public static String getVideoDownloadPath(Context context, String fileName) {
        String videoDownloadPath = null;
        String filePath = DownloadUtil.getVideoDownloadPath(fileName);
        videoDownloadPath = filePath;
        try {
            if (videoDownloadPath != null) {
                File path = new File(videoDownloadPath);
                if (!path.exists()) {
                    // The return value is discarded, so only the call's side effect is used: on
                    // Android it makes sure the app's external files directory exists before the
                    // nested directories are made.
                    context.getExternalFilesDir(null);
                    path.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoDownloadPath = null;
        }

        Logger.log("getVideoDownloadPath", videoDownloadPath);
        return videoDownloadPath;
    }

    public static String extractIpAddress(String input) {
        // Each octet must be 0–255, matched as 250–255, 200–249, 100–199 or 0–99, and four octets
        // are joined by dots.
        String IPADDRESS_PATTERN =
                "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
        String ipAddress = "";
        Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(input);
        // Only the first match is returned, and "" is returned when the input holds no dotted
        // quad.
        if (matcher.find()) {
            ipAddress = matcher.group();
            Log.i("ping", ipAddress);
        }

        return ipAddress;

    }

    /**
     * 把专辑角标列表保存本地
     * 
     * @param context
     * @param objects
     */
    public static void saveAlbumReddotList(Context context, List<DownloadObject> objects) {
        Logger.log("DownloadHelper", "saveAlbumReddotList");
        // A null list is skipped, so any file written earlier is left unchanged.
        if (objects == null) {
            Logger.log("DownloadHelper", "saveAlbumReddotList is null");
            return;
        }
        Logger.log("DownloadHelper", "saveAlbumReddotList>>>start");
        // The whole list is written with Java serialization to albumReddotObjectList under the
        // external files directory, so the list and its DownloadObjects must be Serializable;
        // loadAlbumReddotList reads the same file name.
        try (ObjectOutputStream oos =
                    new ObjectOutputStream(new FileOutputStream(new File(context.getExternalFilesDir(null),
                            "albumReddotObjectList")))) {
            oos.writeObject(objects);
            oos.close();
            Logger.log("DownloadHelper", "saveAlbumReddotList>>>success");
        } catch (Exception e) {
            Logger.log("DownloadHelper", "saveAlbumReddotList>>>exceptioin");
            e.printStackTrace();
        }
    }

    /**
     * 获取专辑角标列表
     * 
     * @param context
     * @return objectList
     */
    public static List<DownloadObject> loadAlbumReddotList(Context context) {
        Logger.log("DownloadHelper", "getAlbumReddotList");
        // Starting with an empty list means a missing or unreadable file yields an empty list
        // rather than null.
        List<DownloadObject> objectList = new ArrayList<DownloadObject>();
        try (ObjectInputStream ois =
                    new ObjectInputStream(new FileInputStream(new File(context.getExternalFilesDir(null),
                            "albumReddotObjectList")))) {
            // The cast is unchecked; the content is trusted to be the list that
            // saveAlbumReddotList wrote.
            objectList = (List<DownloadObject>) ois.readObject();
            ois.close();
            Logger.log("DownloadHelper", "getAlbumReddotList>>success");
        } catch (Exception e) {
            Logger.log("DownloadHelper", "getAlbumReddotList>>exception");
            e.printStackTrace();
        }
        return objectList;
    }

    /**
     * 保存图片
     * 
     * @param bitmap
     * @param filePath
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Logger.log("DownloadHelper", "save bitmap start = " + filePath);
        File file = new File(filePath);
        FileOutputStream out = null;
        try {
            File tempFile = file.getParentFile();
            // The parent directory is created first, because FileOutputStream fails when it is
            // missing.
            if (!tempFile.exists()) {
                QYVideoLib.s_globalContext.getExternalFilesDir(null);
                tempFile.mkdirs();
            }
            out = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }
        // Any failure to open the file returns quietly and writes nothing.
        if (out == null) {
            return;
        }

        // JPEG at quality 100; the boolean result of compress is not checked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.log("DownloadHelper", "save bitmap end = " + filePath);
    }

    /**
     * 获取云推信息
     * 
     * @param handler
     * @param context
     * @param albumId
     * @param videoId
     */
    public static void requestPushInfo(Handler handler, Context context, String albumId, String videoId) {
        // The request header is signed with the phone key before the task is sent.
        Hashtable<String, String> header =
                StringSecurity.getSignedHeader(context, QYVideoLib.param_mkey_phone, 0, "");
        AlbumInfoTask request = new AlbumInfoTask();
        request.setRequestHeader(header);
        // The callback receives the same request object so it can parse the reply; the play
        // address type is "0".
        request.todo(context, "", new CloudPushCallback(request, context, albumId, videoId, handler),
                buildRequestParams(albumId, videoId, "0"));

    }

    /**
     * logcat下载对象
     * 
     * @param objs
     */
    public static void logDownloadObjects(List<DownloadObject> objs) {
        if (objs == null || objs.size() <= 0) {
            Logger.log("DownloadHelper", "no data");
        } else {
            for (int i = 0; i < objs.size(); i++) {
                Logger.log("DownloadHelper", "object = " + objs.get(i).getName());
            }
        }
    }

    /**
     * boolea 下载服务是否运行
     * 
     * @param context
     * @return
     */
    public static boolean isDownloadServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running services and matches on the short class name containing
        // "QiyiDownloadCenterService".
        List<RunningServiceInfo> runningServiceInfos = manager.getRunningServices(100);
        boolean serviceRunning = false;
        for (RunningServiceInfo info : runningServiceInfos) {
            if (info.service.getShortClassName().contains("QiyiDownloadCenterService")) {
                serviceRunning = true;
                break;
            }
        }
        return serviceRunning;
    }

    /**
     * 是否在离线下载目录下
     * 
     * @param <B>
     * @param task
     * @return
     */

    public static <B extends XTaskBean> boolean isInOfflineDownloadDir(B task) {
        boolean result = false;
        if (task == null || TextUtils.isEmpty(task.getSaveDir()))
            return result;
        
        // A task counts as inside when its save directory starts with the stored offline download
        // directory path; a null task or empty save dir gives false.
        String path = SharedPreferencesFactory
                .getOfflineDownloadDir(QYVideoLib.s_globalContext, "");
        result = task.getSaveDir().startsWith(path);
        return result;
    }

    /**
     * 获取构造请求数据实体
     * 
     * @param albumId
     * @param videoId
     * @param playAddrType
     * @return
     */
    public static Object[] buildRequestParams(String albumId, String videoId, String playAddrType) {
        String Uid = "";
        // The user id is filled in only when isDownloadEnabled(true) holds, taken from the second
        // element of the user info array, and is otherwise left as "".
        if (DownloadUtil.isDownloadEnabled(true)) {
            Uid = DownloadUtil.getPspUserInfo()[1];
        }
        Object[] requestParam =
                new Object[] {albumId, videoId, null, "1", playAddrType, null, Uid, null, "1", "", "",
                        6, 0l, 0, 0, 0, "", HelpFunction.getHWDecodeTypeUseNative()};

        return requestParam;
    }

    /**
     * 获取视频播放器信息
     * 
     * @param context
     * @return
     */
    public static String getVideoAgentInfo(Context context) {
        // The result has the form "QIYIVideo/<version> (Gphone;<package>;Android
        // <os>;<manufacturer>-<model>) VideoDL".
        StringBuilder sb = new StringBuilder();
        sb.append("QIYIVideo/").append(Utility.getVersionName(context));
        sb.append(" (Gphone;").append("com.velreren.video");
        sb.append(";").append("Android ").append(Utility.getOSVersionInfo());
        sb.append(";").append(getDeviceName()).append(")");
        sb.append(" VideoDL");
        String agentInfo = sb.toString();
        Logger.log("DownloadHelper", "agentInfo = " + agentInfo);
        return agentInfo;
    }

    /**
     * 获取手机设备型号
     * 
     * @return
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * 根据文件名获取这个文件在demo集合的集数
     * 
     */
    public static String getEpisodeNumber(String fileName) {
        String episodeNumber = "";
        if (!TextUtils.isEmpty(fileName)) {
            // Header files map to "9999"; other names that do not end in .f4v give "".
            if (fileName.endsWith(".mp4header")) {
                episodeNumber = "9999";
            } else if (fileName.endsWith(".f4v")) {
                int lastPoint = fileName.lastIndexOf(".f4v");
                if (lastPoint != -1) {
                    // The two characters before ".f4v" are read as a 1-based number and made
                    // 0-based, so "clip05.f4v" gives "05", then 5 - 1 = 4, and returns "4"; a
                    // non-numeric pair returns "".
                    String word = fileName.substring(lastPoint - 2, lastPoint);
                    int index = 0;
                    try {
                        index = Integer.parseInt(word) - 1;
                    } catch (Exception e) {
                        return "";
                    }
                    episodeNumber = String.valueOf(index);
                }
            }
        }
        return episodeNumber;
    }

    /**
     * 拉起启动页面
     * 
     * @param ctx
     * @param fileName
     */
    public static void startWelcomeActivity(Context ctx, String fileName) {
        ComponentName com = new ComponentName(ctx.getPackageName(), "com.velreren.video.WelcomeActivity");
        Intent in;
        try
        {

            in = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("path", fileName);
            // setFlags replaces all flags, so it must come before addFlags; otherwise NEW_TASK
            // would be wiped out.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
                in.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            in.putExtras(bundle);
            in.setComponent(com);
            // NEW_TASK lets the activity start from a non-Activity context, such as a service.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(in);
        }
        catch(Exception e)
        {
            // A failed launch is shown to the user as a toast with the exception message.
            DeliverCheck.showToast(ctx, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取应用商店下载的UA信息
     * 
     */
    public static String getAppstoreAgentInfo(Context context) {
        // Same layout as getVideoAgentInfo, but with the app id, getDeviceName2 and the
        // "AppstoreDL" suffix.
        StringBuilder sb = new StringBuilder();
        sb.append("QIYIVideo/").append(Utility.getVersionName(context));
        sb.append(" (Gphone;").append(Utility.getAppId(context));
        sb.append(";").append("Android ").append(Utility.getOSVersionInfo());
        sb.append(";").append(Utility.getDeviceName2()).append(")");
        sb.append(" AppstoreDL");
        return sb.toString();
    }

    public static void submitSaveAlbumReddotList(final Context context)
    {
        Logger.log("DownloadHelper", "saveAlbumReddotList");
        // The save runs on the shared download executor, not on the caller's thread.
        DownloadExecutor.executorService.submit(new AlbumReddotSaveTask(context));

    }

    /**
     * 保存IqiyiCube版本号信息
     * 
     * @param context
     * @param version 版本号
     */
    public static void saveCubeVersion(Context context, String version) {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);
        if (!TextUtils.isEmpty(version)) {
            helper.putStringValue("cubeVersion", version);
        } else {
            helper.putStringValue("cubeVersion", "0.0.0.0");
        }
    }

    /**
     * 获取会员类型
     * 
     * @return 1:普通用户,5:付费用户
     */
    public static int getMemberType() {
        int type = 1;
        // Only 5 or 1 is returned: the hasDownloadAuth branch and the not-logged-in branch both
        // give 1 and differ only in what they log.
        if (DownloadUtil.isDownloadEnabled(true)) {
            type = 5;
            Logger.log("DownloadHelper", "付费会员");
        } else if (DownloadUtil.hasDownloadAuth()) {
            type = 1;
            Logger.log("DownloadHelper", "普通会员");
        } else {
            Logger.log("DownloadHelper", "没有登录会员");
        }
        return type;
    }

    public static void startBackgroundTask(final Context context)
    {
        // Runs DownloadBackgroundTask on the shared download executor and does not wait for it.
        DownloadExecutor.executorService.submit(new DownloadBackgroundTask(context));
    }

}
