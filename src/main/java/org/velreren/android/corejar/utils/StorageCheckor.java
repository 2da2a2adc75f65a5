package org.velreren.android.corejar.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * The storage volumes that can take downloads, and the one chosen for them. scanSDCards
 * finds the root of each available volume (built-in first, then cards);
 * the chosen directory is kept in the settings ("offlineDownloadDir").
 */
public class StorageCheckor {

    /** The roots of the available volumes. */
    public static final List<String> sdCards = new CopyOnWriteArrayList<String>();

    /** The mounted volumes, in the order of sdCards. */
    public static final List<StorageItem> sdCardItems = new CopyOnWriteArrayList<StorageItem>();

    private static Context appContext;

    private static String currentPath;

    public static synchronized void scanSDCards(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sdCards.clear();
        sdCardItems.clear();
        File[] dirs = null;
        try {
            dirs = appContext.getExternalFilesDirs(null);
        } catch (Exception e) {
            dirs = null;
        }
        if (dirs != null) {
            // Android gives each available volume's app directory, and null for one that is not available;
            // the volume is the part before "Android/data/", the built-in one Android's external storage.
            for (int i = 0; i < dirs.length; i++) {
                File dir = dirs[i];
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int app = path.indexOf("/Android/data/");
                File volume = i == 0 ? Environment.getExternalStorageDirectory()
                        : app > 0 ? new File(path.substring(0, app)) : dir;
                add(volume, i == 0 ? StorageItem.TYPE_INTERNAL : StorageItem.TYPE_REMOVABLE);
            }
        }
        if (sdCardItems.isEmpty() && appContext.getFilesDir() != null) {
            add(appContext.getFilesDir(), StorageItem.TYPE_INTERNAL);
        }
        String saved = SharedPreferencesFactory.getOfflineDownloadDir(appContext, "");
        if (saved != null && saved.length() > 0 && getStorageItemByPath(saved) != null) {
            currentPath = saved;
        } else if (!sdCardItems.isEmpty()) {
            currentPath = sdCardItems.get(0).path;
        }
    }

    private static void add(File dir, int type) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        if (sdCards.contains(path)) {
            return;
        }
        sdCards.add(path);
        sdCardItems.add(new StorageItem(path, type));
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    /** Chooses the volume for downloads and keeps the choice in the settings. */
    public static void setCurrentPath(StorageItem item) {
        if (item == null || item.path == null) {
            return;
        }
        currentPath = item.path;
        if (appContext != null) {
            SharedPreferencesFactory.set(appContext, SharedPreferencesFactory.OFFLINE_DOWNLOAD_DIR, item.path);
        }
    }

    public static StorageItem getCurrentStorageItem() {
        return getStorageItemByPath(currentPath);
    }

    /** The volume whose directory holds the path, or null. */
    public static StorageItem getStorageItemByPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        for (StorageItem item : sdCardItems) {
            if (item.path != null && (path.startsWith(item.path) || item.path.startsWith(path))) {
                return item;
            }
        }
        return null;
    }

    /** A display name for the volume of a path: built-in storage or the card's number. */
    public static String getStorageItemNameByPath(Context context, String path) {
        StorageItem item = getStorageItemByPath(path);
        if (item == null) {
            return "";
        }
        if (item.type == StorageItem.TYPE_INTERNAL) {
            return "手机存储";
        }
        return "SD卡" + sdCardItems.indexOf(item);
    }

    /** The current volume if it has the room, else the first other one that has; or null. */
    public static StorageItem findStorageItemByAvailableSize(long size) {
        StorageItem current = getCurrentStorageItem();
        if (current != null && current.getAvailSize() >= size) {
            return current;
        }
        for (StorageItem item : sdCardItems) {
            if (item != current && item.getAvailSize() >= size) {
                return item;
            }
        }
        return null;
    }

    /** Whether the volume of the directory has at least size bytes free. */
    public static boolean checkSpaceEnough(String dir, long size) {
        if (dir == null || dir.length() == 0) {
            return false;
        }
        File file = new File(dir);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        try {
            return new StatFs(file.getAbsolutePath()).getAvailableBytes() >= size;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
