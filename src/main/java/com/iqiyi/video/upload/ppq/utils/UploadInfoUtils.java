package com.iqiyi.video.upload.ppq.utils;

import com.android.iqiyi.sdk.common.toolbox.SerializeUtils;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * Turns upload tasks into the text the upload service and its listeners exchange: the serialized
 * task of SerializeUtils, the form the cloud pages send and read.
 */
public class UploadInfoUtils {

    public static String taskToString(UploadTask task) {
        if (task == null) {
            return "";
        }
        String text = SerializeUtils.getSeriString(task);
        return text == null ? "" : text;
    }

    /**
     * The task that taskToString wrote. Null for empty or bad text.
     */
    public static UploadTask stringToTask(String text) {
        Object object = SerializeUtils.getObjectFromSerString(text);
        return object instanceof UploadTask ? (UploadTask) object : null;
    }

    /**
     * The task as the model the upload service takes.
     */
    public static String toUploadModel(UploadTask task) {
        return taskToString(task);
    }
}
