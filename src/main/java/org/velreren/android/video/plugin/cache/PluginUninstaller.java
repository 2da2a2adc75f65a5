/*
 * Moves plugin records between local states and gets their apks onto the device for installation.
 * Each method returns at once on null input; otherwise it sets currentPluginState and posts a
 * message through PluginManager, hands the record to PluginInstaller, or does both. handleAssets
 * copies a bundled apk out of the app's assets on a new thread, then calls
 * PluginInstaller.installFile. handleDownloaded installs an existing file on a new thread, or
 * otherwise falls back to PluginInstaller.install. removeLocalData deletes the apk at the path
 * PluginController assigns and clears the package's stored preferences.
 */
package org.velreren.android.video.plugin.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;

/**
 * Brings plugins whose local state is behind to their target state: downloaded apks are installed,
 * bundled ones (assets) copied out and installed, updates downloaded; also drops a plugin's local
 * data.
 */
public class PluginUninstaller {
    private static final String TAG = "PluginUninstaller";
    /**
     * Used to reach the PluginController singleton, the asset manager and PluginInstaller for as
     * long as this object lives.
     */
    private final Context context;

    public PluginUninstaller(Context context) {
        this.context = context;
    }

    /**
     * Passes every non-null entry of list to PluginController.applyPluginState, in list order. A
     * null list does nothing, and null entries are skipped.
     */
    public void uninstallAll(ArrayList<PluginDataExt> list) {
        if (list == null) {
            return;
        }
        for (PluginDataExt data : list) {
            if (data != null) {
                PluginController.getInstance(context).applyPluginState(data);
            }
        }
    }

    public void update(PluginDataExt data, boolean isCompulsiveUpdate) {
        if (data == null) {
            return;
        }
        // The state is set before posting, so the record carried by MSG_STATE_UPDATE already holds
        // UPDATE when the installer is started.
        data.currentPluginState = PluginState.UPDATE.ordinal();
        PluginManager.sendHandlerMessage(PluginHandler.MSG_STATE_UPDATE, data);
        new PluginInstaller(context).install(data);
    }

    public void handleInstalled(PluginDataExt data) {
        if (data == null) {
            return;
        }
        // Only marks the record INSTALLED and posts MSG_STATE_CHANGED with it; nothing is
        // installed here.
        data.currentPluginState = PluginState.INSTALLED.ordinal();
        PluginManager.sendHandlerMessage(PluginHandler.MSG_STATE_CHANGED, data);
    }

    /**
     * Copies the bundled apk (assets/pluginapp/<package>.apk) to the plugin directory, then
     * installs it.
     */
    public void handleAssets(final PluginDataExt data) {
        if (data == null || TextUtils.isEmpty(data.packageName)) {
            return;
        }
        // The copy runs on its own thread named TAG, so the caller returns at once. The state
        // message or the install then happens later, from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target is the path PluginController assigns to this package; the same path
                // is stored in pluginPath after a successful copy.
                String path = PluginController.getInstance(context).getPluginPath(data.packageName);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = context.getAssets().open("pluginapp/" + data.packageName + ".apk");
                    File file = new File(path);
                    // Creates any missing parent directories first, so that FileOutputStream can
                    // open the file in a fresh plugin directory.
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file);
                    // Copies in 8192-byte chunks until read returns -1. For example, a 20000-byte
                    // apk takes three reads: 8192, 8192 and 3616 bytes.
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing asset or a write error, is logged. The
                    // unchanged record is then posted with MSG_STATE_CHANGED, and the method
                    // returns before any install.
                    Logger.log(TAG, "no bundled apk for " + data.packageName);
                    PluginManager.sendHandlerMessage(PluginHandler.MSG_STATE_CHANGED, data);
                    return;
                } finally {
                    // Runs on both the success path and the failure path, before pluginPath is
                    // set.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }
                // Reached only after a full copy, because the catch block returns. pluginPath then
                // points at the copied apk that installFile uses.
                data.pluginPath = path;
                PluginInstaller.installFile(context, data);
            }
        }, TAG).start();
    }

    public void handleDownloaded(final PluginDataExt data) {
        if (data == null || TextUtils.isEmpty(data.packageName)) {
            return;
        }
        // A file that already exists at pluginPath is installed directly on a background thread. A
        // blank path or a missing file goes to PluginInstaller.install, called on the caller's
        // thread.
        if (!TextUtils.isEmpty(data.pluginPath) && new File(data.pluginPath).exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PluginInstaller.installFile(context, data);
                }
            }, TAG).start();
        } else {
            new PluginInstaller(context).install(data);
        }
    }

    public void removeLocalData(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Deletes the apk at the package's plugin path if it exists, then clears the package's
        // stored data even when no file was there.
        File file = new File(PluginController.getInstance(context).getPluginPath(packageName));
        if (file.exists()) {
            file.delete();
        }
        PluginPreferences.removePluginData(context, packageName);
    }
}
