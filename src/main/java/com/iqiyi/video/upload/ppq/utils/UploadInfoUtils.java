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
     * The task that taskToString wrote: fields of String, number and boolean types are read back;
     * others (kept as text) are set as their text. Null for empty or bad text.
     */
    public static UploadTask stringToTask(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            UploadTask task = new UploadTask();
            Class<?> cls = UploadTask.class;
            while (cls != null && cls != Object.class) {
                for (Field f : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())
                            || !json.has(f.getName()) || json.isNull(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Class<?> type = f.getType();
                    String name = f.getName();
                    if (type == String.class || type == Object.class) {
                        f.set(task, json.getString(name));
                    } else if (type == int.class) {
                        f.setInt(task, json.getInt(name));
                    } else if (type == long.class) {
                        f.setLong(task, json.getLong(name));
                    } else if (type == float.class) {
                        f.setFloat(task, (float) json.getDouble(name));
                    } else if (type == double.class) {
                        f.setDouble(task, json.getDouble(name));
                    } else if (type == boolean.class) {
                        f.setBoolean(task, json.getBoolean(name));
                    }
                }
                cls = cls.getSuperclass();
            }
            return task;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The task as the model the upload service takes.
     */
    public static String toUploadModel(UploadTask task) {
        return taskToString(task);
    }
}
