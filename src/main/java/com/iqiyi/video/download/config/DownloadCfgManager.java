/*
 * Locates, reads and discovers the per-download cfg files named download.cfg. getCfgFile places
 * one in a download's directory, and readValue parses it as Java Properties to fetch a single key.
 * scanCfgFiles walks the download root paths on a new thread and hands the files it finds to a
 * callback. The singleton holds no other state, so the calls need no particular order.
 */
package com.iqiyi.video.download.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * The per-download cfg file ("key=value" lines) kept in the download's directory.
 */
public class DownloadCfgManager {
    private static final String TAG = "DownloadCfgManager";
    public static final String CFG_FILE_NAME = "download.cfg";

    private static DownloadCfgManager instance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized DownloadCfgManager getInstance() {
        if (instance == null) {
            instance = new DownloadCfgManager();
        }
        return instance;
    }

    /** The cfg file of the download, or null when it has no directory. */
    public File getCfgFile(DownloadObject object) {
        if (object == null || object.downloadFileDir == null || object.downloadFileDir.length() == 0) {
            return null;
        }
        return new File(object.downloadFileDir, CFG_FILE_NAME);
    }

    /** The value stored under key in cfgFile, or null. */
    public String readValue(File cfgFile, String key) {
        // A missing file yields null, as do a key absent from the file and any read error.
        if (cfgFile == null || !cfgFile.exists()) {
            return null;
        }
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(cfgFile);
            // Properties.load reads key=value lines as ISO-8859-1, and each call rereads the whole
            // file.
            properties.load(in);
            return properties.getProperty(key);
        } catch (IOException e) {
            Logger.log(TAG, "read cfg failed: " + cfgFile.getAbsolutePath());
            return null;
        } finally {
            // Closed in finally so the stream is released on both the return path and the failure
            // path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /** Told, on a background thread, of the cfg files a scan found. */
    public interface ScanCallback {
        void onScanDone(List<File> cfgFiles);
    }

    /**
     * Looks for cfg files in the download directories rootPaths (separated by ';') and in their
     * direct sub-directories, on a background thread.
     */
    public void scanCfgFiles(final String rootPaths, final ScanCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> found = new ArrayList<File>();
                if (rootPaths != null) {
                    // Empty segments from a leading or doubled ';' are skipped; for example,
                    // "a;;b;" yields the roots a and b.
                    for (String root : rootPaths.split(";")) {
                        if (root.length() == 0) {
                            continue;
                        }
                        File dir = new File(root);
                        File[] children = dir.listFiles();
                        // listFiles returns null for a path that is not a readable directory, so
                        // such a root adds nothing.
                        if (children == null) {
                            continue;
                        }
                        // Searches only one level deep: a cfg directly in the root or in an
                        // immediate child directory is found, but deeper ones are not.
                        for (File child : children) {
                            if (child.isFile() && CFG_FILE_NAME.equals(child.getName())) {
                                found.add(child);
                            } else if (child.isDirectory()) {
                                File cfg = new File(child, CFG_FILE_NAME);
                                if (cfg.isFile()) {
                                    found.add(cfg);
                                }
                            }
                        }
                    }
                }
                Logger.log(TAG, "scanCfgFiles found " + found.size());
                if (callback != null) {
                    // Called on the scan thread, not the caller's thread, even when the list is
                    // empty.
                    callback.onScanDone(found);
                }
            }
        }, "DownloadCfgScan").start();
    }
}
