/*
 * Answers two questions before a download: whether a directory's storage lacks room for a given
 * size, by negating StorageCheckor.checkSpaceEnough, and whether the directory can be written.
 * isFull, isSpaceFull and canWrite just pass through to these two checks.
 */
package com.iqiyi.video.download.util;

import org.velreren.android.corejar.utils.StorageCheckor;

/**
 * 下载前检查存储空间
 */
public class StorageChecker {

    /** dir 所在的存储上可用空间少于 needSize 字节时返回 true */
    public static boolean isStorageFull(String dir, long needSize) {
        return !StorageCheckor.checkSpaceEnough(dir, needSize);
    }

    public static boolean isFull(String dir, long needSize) {
        return isStorageFull(dir, needSize);
    }

    public static boolean isSpaceFull(String dir, long needSize) {
        return isStorageFull(dir, needSize);
    }

    public static boolean canWrite(String dir) {
        return isIoAvailable(dir);
    }

    /** dir 可以创建并写入时返回 true */
    public static boolean isIoAvailable(String dir) {
        if (dir == null || dir.length() == 0) {
            return false;
        }
        java.io.File file = new java.io.File(dir);
        // A missing directory is created first, and a failed creation makes the check false.
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        return file.isDirectory() && file.canWrite();
    }
}
