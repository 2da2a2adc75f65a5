/*
 * Static helpers that log and persist download bookkeeping in SharedPreferences. reportError and
 * recordError both store the latest error code under one key, overwriting any earlier one.
 * onTaskAdded stores the id and wall-clock time of the newest task.
 */
package com.iqiyi.video.download.status;

import android.content.Context;

import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * 记录下载的状态：最近的错误码、最近添加的任务（保存在 SharedPreferences 中）
 */
public class DownloadStatusHelper {
    private static final String TAG = "DownloadStatusHelper";
    public static final String KEY_LAST_ERROR_CODE = "download_last_error_code";
    public static final String KEY_LAST_ADDED_TASK = "download_last_added_task";
    public static final String KEY_LAST_ADDED_TIME = "download_last_added_time";

    /** 下载引擎等的错误 */
    public static void reportError(Context context, String errorCode) {
        saveErrorCode(context, errorCode);
    }

    /** 下载过程中的错误 */
    public static void recordError(Context context, String errorCode) {
        saveErrorCode(context, errorCode);
    }

    public static void saveErrorCode(Context context, String errorCode) {
        Logger.log(TAG, "errorCode = " + errorCode);
        // The code is logged even without a context; only the save is skipped.
        if (context == null) {
            return;
        }
        SharedPreferencesHelper.getInstance(context).putStringValue(KEY_LAST_ERROR_CODE, errorCode);
    }

    public static void onTaskAdded(Context context, DownloadObject object) {
        // A null context or object makes the call a no-op, with nothing logged.
        if (context == null || object == null) {
            return;
        }
        Logger.log(TAG, "task added: " + object.getId());
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);
        helper.putStringValue(KEY_LAST_ADDED_TASK, object.getId());
        // The time is milliseconds since the epoch, taken when the task is recorded.
        helper.putLongValue(KEY_LAST_ADDED_TIME, System.currentTimeMillis());
    }
}
