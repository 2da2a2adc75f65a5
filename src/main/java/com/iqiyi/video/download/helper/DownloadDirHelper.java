package com.iqiyi.video.download.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * Where downloads go, the device's download user id, and from which entrance the download screens
 * were last opened.
 */
public class DownloadDirHelper {
    private static final String PREFS = "download_dir_helper";
    private static final String KEY_UUID = "user_uuid";
    private static final String KEY_ENTRANCE = "download_entrance";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Directory of the downloads (created when missing), with a trailing separator.
     */
    public static String getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (base == null) {
            base = new File(context.getFilesDir(), "download");
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base.getAbsolutePath() + File.separator;
    }

    /**
     * Creates the download directory before a download is ordered from entrance, and records the
     * entrance.
     */
    public static void prepareDownloadDir(Context context, int entrance) {
        getDownloadDir(context);
        saveEntrance(context, entrance);
    }

    /**
     * A random id of this installation for the download engine, made once and kept.
     */
    public static synchronized String getUserUuid(Context context) {
        SharedPreferences sp = prefs(context);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static void saveEntrance(Context context, int entrance) {
        prefs(context).edit().putInt(KEY_ENTRANCE, entrance).apply();
    }

    public static int getEntrance(Context context) {
        return prefs(context).getInt(KEY_ENTRANCE, 0);
    }

    public static void recordEntry(Context context, int entrance) {
        saveEntrance(context, entrance);
    }
}
