/*
 * Installs plugins, each on its own thread. The apk is downloaded into the path PluginController
 * gives for the package unless a file of the expected size is already there. The record is then
 * saved and the file handed to CMPackageManagerImpl. Progress, success and failure go out as
 * PluginHandler messages through PluginManager.sendHandlerMessage. The PluginDataExt passed in is
 * changed in place (state, progress, path), and it is the same object those messages carry.
 */
package org.velreren.android.video.plugin.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * Downloads a plugin's apk (url) into the plugin directory on a worker thread, reporting the
 * progress (20002), then hands the file to the plugin framework; an installed package is reported
 * with 20005, a failure with 20003.
 */
public class PluginInstaller {
    private static final String TAG = "PluginInstaller";
    private final Context context;

    public PluginInstaller(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored; every element starts its own thread, so downloads run side by side
     * without a limit.
     */
    public void installAll(ArrayList<PluginDataExt> list) {
        if (list == null) {
            return;
        }
        for (PluginDataExt data : list) {
            install(data);
        }
    }

    public void install(final PluginDataExt data) {
        if (data == null || TextUtils.isEmpty(data.packageName)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = PluginController.getInstance(context).getPluginPath(data.packageName);
                File file = new File(path);
                // An existing file is reused only when its length equals pluginTotalSize. For
                // example, 2 MB on disk against a total of 5 MB is downloaded again from the
                // start, since FileOutputStream overwrites the file.
                if (!file.exists() || file.length() != data.pluginTotalSize) {
                    if (!download(data, file)) {
                        // A failed download is reported as a state change to UNINSTALLED, not
                        // through MSG_PACKAGE_INSTALLED.
                        data.currentPluginState = PluginState.UNINSTALLED.ordinal();
                        PluginManager.sendHandlerMessage(PluginHandler.MSG_STATE_CHANGED, data);
                        return;
                    }
                }
                data.pluginPath = path;
                installFile(context, data);
            }
        }, TAG).start();
    }

    /**
     * Hands a downloaded apk to the plugin framework and reports the result.
     */
    static void installFile(Context context, PluginDataExt data) {
        // The record is saved before the framework install, so it stays stored even when the
        // install is refused.
        PluginPreferences.savePluginData(context, data);
        boolean installed = CMPackageManagerImpl.getInstance(context).installApkFile(data.pluginPath);
        if (installed) {
            data.currentPluginState = PluginState.INSTALLED.ordinal();
            PluginManager.sendHandlerMessage(PluginHandler.MSG_PACKAGE_INSTALLED, data.packageName);
        } else {
            Logger.log(TAG, "install refused: " + data.packageName);
            data.currentPluginState = PluginState.UNINSTALLED.ordinal();
            PluginManager.sendHandlerMessage(PluginHandler.MSG_STATE_CHANGED, data);
        }
    }

    private boolean download(PluginDataExt data, File file) {
        if (TextUtils.isEmpty(data.url)) {
            return false;
        }
        HttpURLConnection conn = null;
        // DOWNLOADING is set before connecting, but no message carries it until the first chunk
        // arrives.
        data.currentPluginState = PluginState.DOWNLOADING.ordinal();
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(ApiHost.toLocalIfExample(data.url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // A positive pluginTotalSize wins; otherwise Content-Length is used, which is -1 when
            // unknown and leaves downProcess untouched until the end.
            long total = data.pluginTotalSize > 0 ? data.pluginTotalSize : conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            long done = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    data.savePluginDownloadSize = done;
                    if (total > 0) {
                        // Float percentage, for example 4096 bytes done of 16384 gives 25.0.
                        data.downProcess = done * 100f / total;
                    }
                    // One message per read of up to 8192 bytes, each carrying the same data
                    // object.
                    PluginManager.sendHandlerMessage(PluginHandler.MSG_DOWNLOAD_UPDATE, data);
                }
            } finally {
                out.close();
                in.close();
            }
            // Set to 100 after the stream ends, even when the total was unknown.
            data.downProcess = 100;
            return true;
        } catch (Exception e) {
            Logger.log(TAG, "download failed: " + e);
            // Any exception removes the partial file, so the next install starts a fresh download.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Removes the plugin: the framework's package, its apk file and its records.
     */
    public void delete(PluginDataExt data) {
        if (data == null || TextUtils.isEmpty(data.packageName)) {
            return;
        }
        CMPackageManagerImpl.getInstance(context).deletePackage(data.packageName);
        PluginManager.removePluginData(data.packageName);
        // Listeners hear of the deletion only after the framework and PluginManager have both
        // removed the package.
        PluginManager.sendHandlerMessage(PluginHandler.MSG_PACKAGE_DELETED, data.packageName);
    }
}
