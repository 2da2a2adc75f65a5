package org.velreren.android.corejar.utils;

import android.os.StatFs;

import java.io.File;

/**
 * One storage volume that can take downloads: the directory on it and whether it is the
 * built-in storage or a removable card.
 */
public class StorageItem {

    public static final int TYPE_INTERNAL = 0;
    public static final int TYPE_REMOVABLE = 1;

    /** The download directory on this volume. */
    public String path;

    public int type;

    public StorageItem() {
    }

    public StorageItem(String path, int type) {
        this.path = path;
        this.type = type;
    }

    private StatFs statFs() {
        if (path == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            return new StatFs(dir.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Free bytes on the volume, 0 if it cannot be read. */
    public long getAvailSize() {
        StatFs fs = statFs();
        return fs == null ? 0 : fs.getAvailableBytes();
    }

    /** Size of the volume in bytes, 0 if it cannot be read. */
    public long getTotalSize() {
        StatFs fs = statFs();
        return fs == null ? 0 : fs.getTotalBytes();
    }

    @Override
    public String toString() {
        return "StorageItem{" + path + ", type=" + type + "}";
    }
}
