package org.velreren.android.corejar.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Where videos are downloaded on a given storage: the app's movie directory under that storage
 * root (as DownloadDirHelper uses on the primary storage), with sub appended.
 */
public class DownloadPathUtils {

    public static String getDownloadDir(Context context, String storageRoot, String sub) {
        if (context == null || TextUtils.isEmpty(storageRoot)) {
            return "";
        }
        StringBuilder path = new StringBuilder(storageRoot);
        if (!storageRoot.endsWith(File.separator)) {
            path.append(File.separator);
        }
        path.append("Android").append(File.separator).append("data").append(File.separator)
                .append(context.getPackageName()).append(File.separator).append("files").append(File.separator)
                .append(Environment.DIRECTORY_MOVIES).append(File.separator);
        if (!TextUtils.isEmpty(sub)) {
            path.append(sub);
            if (!sub.endsWith(File.separator)) {
                path.append(File.separator);
            }
        }
        return path.toString();
    }
}
