/*
 * Static helpers for the push module. They turn a notice id string into an int, read a string from
 * the app's manifest meta-data, and deliver an in-app notice to whichever known activity is on
 * top. The foreground checks ask ActivityManager for the single top running task and compare its
 * package or class name. dispatchPushMessage calls isTopActivity once per candidate activity, then
 * uses that activity's static instance, filtered by page-type codes in the notice.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Random;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.GuessLikeNewActivity;
import org.velreren.android.video.activitys.TopActivity;
import org.velreren.android.video.activitys.VideoSquareActivity;
import org.velreren.basecore.utils.StringUtils;

/**
 * 相关抽取出来的工具类
 */
public class PushMessageUtils {

	private static final String TAG = PushMessageUtils.class.getSimpleName();

    /**
     * 解析通告id
     * @param id 通告id
     * @return 解析后的id，解析结果为0时返回随机id
     */
    public static int parseOrRandomId(String id) {
        // A result of 0 covers a parse failure, a null id and a literal "0". Each of these gets a
        // random id instead.
        int result = 0;
        try {
            result = StringUtils.toInt(id, 0);
        } catch (Exception e) {
            Logger.log(TAG, "exception: = " + e.getMessage());
        }

        if (result == 0) {
            // nextInt(5000) gives 0 to 4999, so the id falls in 200000 to 204999. For example,
            // "abc" parses to 0 and might become 201234. Two calls can return the same random id.
            result = new Random().nextInt(5000) + 200000;
        }

        return result;
    }

    /**
     * meta data
     * 读取 app 的meta_data
     */
    public static String getMetaDataString(Context context, String key) {
        // A null argument, an unknown package, a missing meta-data bundle and an absent key all
        // return null.
        if (context == null || key == null) {
            return null;
        }
        try {
            PackageManager mg = context.getPackageManager();
            ApplicationInfo info = mg.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = info != null ? info.metaData : null;
            if (b == null) {
                return null;
            }
            // Bundle.getString returns null when the key holds a non-String value, such as a
            // numeric meta-data entry.
            return b.getString(key);
        } catch (PackageManager.NameNotFoundException ee) {
            return null;
        }
    }

    public static void dispatchPushMessage(Context context, AtNotice mitem) {
        if (mitem == null) {
            return;
        }
        // Class names are compared exactly and are all distinct, so at most one branch can fire.
        // The main activity gets the notice whatever its page types. The player needs page type
        // "5", and the other three activities need "3".
        if (isTopActivity(context, MainActivity.class)) {
            if (MainActivity.instance != null) {
                MainActivity.instance.showBottomTipsJoinAction(mitem);
            }
        }

        if (isTopActivity(context, PlayerActivity.class)) {
            if (mitem.getPageTypes().contains("5") && PlayerActivity.instance != null) {
                PlayerActivity.instance.updateTips(mitem);
            }
        }

        if (isTopActivity(context, GuessLikeNewActivity.class)) {
            if (mitem.getPageTypes().contains("3") && GuessLikeNewActivity.instance != null) {
                GuessLikeNewActivity.instance.showTipsJoinAction2(mitem);
            }
        }

        if (isTopActivity(context, TopActivity.class)) {
            if (mitem.getPageTypes().contains("3") && TopActivity.instance != null) {
                TopActivity.instance.showTipsJoinAction3(mitem);
            }
        }

        if (isTopActivity(context, VideoSquareActivity.class)) {
            if (mitem.getPageTypes().contains("3") && VideoSquareActivity.instance != null) {
                VideoSquareActivity.instance.showTipsJoinAction(mitem);
            }
        }

    }

    /**
     * Returns true when the top task's top activity belongs to this context's package. No running
     * tasks means false.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            Log.d(TAG, "top Activity = " + ((RunningTaskInfo) tasksInfo.get(0)).topActivity.getClassName());
            if (context.getPackageName().equals(((RunningTaskInfo) tasksInfo.get(0)).topActivity.getPackageName())) {
                Log.d(TAG, "isAppOnForeground: TRUE");
                return true;
            }
        }
        Log.d(TAG, "isAppOnForeground: FALSE");
        return false;
    }


    /**
     * 传递过来的类是否就是当前run在顶部的那个activity
     *
     * @param c 上下文
     * @param whichClass 要比较的activity类
     * @return 是否位于顶部
     */
    private static boolean isTopActivity(Context c, Class whichClass) {
        // The fully qualified class names must be equal, so a subclass of whichClass on top does
        // not count as a match.
        ActivityManager mActivityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (rti.size() > 0) {
            String topClassName = rti.get(0).topActivity.getClassName();
            Log.d(TAG, "getTopClassName: " + topClassName);
            Log.d(TAG, "appoint activity name: " + whichClass.getName());
            if (topClassName.equals(whichClass.getName())) {
                return true;
            }
        }
        return false;
    }
}
