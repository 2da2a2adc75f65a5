package com.iqiyi.video.upload.ppq.utils;

import java.io.File;

/**
 * File checks of the upload service.
 */
public class UploadFileUtils {

    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return fileExists(path) && new File(path).delete();
    }

    /**
     * Whether path is a directory that exists (or can be made) and can be written.
     */
    public static boolean isDirectoryAvailable(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return dir.isDirectory() && dir.canWrite();
    }
}
