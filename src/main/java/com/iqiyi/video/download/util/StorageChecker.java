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
}
