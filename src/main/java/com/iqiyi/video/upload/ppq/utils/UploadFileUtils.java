package com.iqiyi.video.upload.ppq.utils;

public class UploadFileUtils {

    /**
     * True when the directory exists (it is created if missing) and is writable.
     */
    public static boolean isDirectoryAvailable(String path) {
        if (path == null) {
            return false;
        }
        java.io.File dir = new java.io.File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return dir.isDirectory() && dir.canWrite();
    }
}
