package com.iqiyi.video.upload.ppq.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * Turns upload tasks into the text the upload service and its listeners exchange: a JSON object of
 * the task's fields.
 */
public class UploadInfoUtils {

    public static String taskToString(UploadTask task) {
        if (task == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        Class<?> cls = task.getClass();
        while (cls != null && cls != Object.class) {
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || json.has(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(task);
                    if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
                        json.put(f.getName(), value == null ? JSONObject.NULL : value);
                    } else {
                        json.put(f.getName(), String.valueOf(value));
                    }
                } catch (Exception e) {
                    // field not readable: left out
                }
            }
            cls = cls.getSuperclass();
        }
        return json.toString();
    }

    /**
     * The task as the model the upload service takes.
     */
    public static String toUploadModel(UploadTask task) {
        return taskToString(task);
    }
}
