/*
 * Builds the directory path used for downloads. It prefers the volume that StorageCheckor reports
 * as current, and otherwise uses the app's external files directory, or the internal files
 * directory when there is no external storage. The path always ends with "/".
 */
package org.velreren.android.corejar.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.velreren.android.corejar.utils.StorageCheckor;

/**
 * Where downloads are kept: "<volume>/Android/data/<package>/files/<name>/" on the volume chosen
 * for downloads (StorageCheckor), else under the app's external files directory.
 */
public class StorageHelper {

    public static String getDownloadPath(Context context, String name) {
        if (context == null) {
            return null;
        }
        String root = StorageCheckor.getCurrentPath();
        String dir;
        if (!TextUtils.isEmpty(root)) {
            // Adds the separator so a root with or without a trailing slash gives the same path.
            if (!root.endsWith("/")) {
                root = root + "/";
            }
            dir = root + "Android/data/" + context.getPackageName() + "/files/";
        } else {
            File files = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files dir is used instead.
            if (files == null) {
                files = context.getFilesDir();
            }
            dir = files.getAbsolutePath() + "/";
        }
        // Example: root "/mnt/sd1" and name "video" give
        // "/mnt/sd1/Android/data/<package>/files/video/". A null or empty name leaves the files
        // directory as it is.
        if (!TextUtils.isEmpty(name)) {
            dir = dir + name + "/";
        }
        return dir;
    }
}
