/*
 * Keeps plugin bookkeeping for the host app: a process-wide cache of PluginDataExt by package
 * name, registries of listeners and callbacks, and one shared UI Handler that sendHandlerMessage
 * posts to. Instance methods need setContext to have been called first, because the plugin
 * directory, the saved plugin data and the persisted plugin list all go through getContext().
 * Plugin files are stored as <package>.apk in a private app directory. isPluginValid checks them
 * by size and by a CRC32 of their first 1024 bytes. isPluginOutdated compares an installed APK's
 * modify time with the copy bundled in assets. The installed-plugin list is a single '#'-separated
 * string kept by PluginPreferences.
 */
package org.velreren.android.video.plugin.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.pluginlibrary.pm.CMPackageInfo;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;
import org.velreren.pluginlibrary.utils.SimpleDateTime;
import org.velreren.pluginlibrary.utils.Util;

public class PluginManager {
    /**
     * Static, so the Handler set through any instance's setHandler is the one that every instance
     * and the static helpers post to; it stays null until set.
     */
    private static Handler handler = null;

    private Context context = null;

    /**
     * Listeners are keyed by tag and callbacks by package name; a second put with the same key
     * replaces the earlier entry. Both are plain HashMaps, unlike the concurrent data cache below.
     */
    protected static Map<String, PluginListener> pluginListeners = new HashMap<String, PluginListener>(3);

    protected static Map<String, PluginCallback2> pluginCallbacks = new HashMap<String, PluginCallback2>(3);

    /**
     * Plugin data by package name, shared by all instances and safe for concurrent put and remove.
     */
    private static ConcurrentHashMap<String, PluginDataExt> pluginDataCache = new ConcurrentHashMap<String, PluginDataExt>();

    protected int pluginState = -1;

    /**
     * Get UI Handler
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Send message to UI Handler
     */
    protected static void sendHandlerMessage(int msg, Object obj) {
        // With no Handler set, the message is dropped without notice.
        if (getHandler() != null) {
            Message message = new Message();
            message.what = msg;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    public static void putPluginData(String pkgName, PluginDataExt data) {
        pluginDataCache.put(pkgName, data);
    }

    public static void putCallback(String packageName, PluginCallback2 cb) {
        pluginCallbacks.put(packageName, cb);
    }

    public static void putListener(String tag, PluginListener cb) {
        pluginListeners.put(tag, cb);
    }

    /**
     * Reads up to {@code len} bytes (at most 1024) from the start of the file.
     *
     * @return the buffer, or null if nothing could be read
     */
    private static byte[] readFileBytes(File file, int len) {
        byte[] values = null;
        // A null, missing or unreadable file, or a request over 1024 bytes, yields null before any
        // stream is opened.
        if (file == null || !file.exists() || !file.canRead() || len > 1024) {
            return null;
        }
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(file);
            values = new byte[len];
            // Only one read call is made, and the whole buffer is returned even if fewer than len
            // bytes arrived. For a short file the CRC is therefore taken over the bytes read plus
            // zero padding up to 1024.
            int numRead = inStream.read(values);
            // 若已正常读取 则返回完整值
            if (numRead > 0) {
                return values;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Compares the CRC32 of the file's first 1024 bytes with the expected
     * upper-case hex value; always passes in debug mode.
     */
    public static boolean verifyFileCrc(String path, String crc) {
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(crc)) {
            return false;
        }
        File file = new File(path);
        byte[] values = readFileBytes(file, 1024);
        if (values != null) {
            CRC32 crc32 = new CRC32();
            crc32.update(values);
            long crcLong = crc32.getValue();
            // Long.toHexString drops leading zeros, so a CRC of 0x0ABC1234 becomes "ABC1234"; the
            // expected value must use that unpadded upper-case form.
            String fullCrc = Long.toHexString(crcLong).toUpperCase();
            String base64Str = StringUtils.toStr(fullCrc, "");
            // The debug shortcut comes after the read, so even in debug mode a file that cannot be
            // read still fails.
            if (Logger.isDebug()) {
                return true;
            }
            if (base64Str.equals(crc)) {
                return true;
            }
        }
        return false;
    }

    public static void removePluginData(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (pluginDataCache.containsKey(pkgName)) {
            pluginDataCache.remove(pkgName);
        }
    }

    /**
     * Describes an already installed plugin: progress 100, state INSTALLED, path from
     * getPluginPath, and saved download size equal to the total size. Returns null when the
     * package info or its plugin info is missing.
     */
    public PluginDataExt buildPluginData(CMPackageInfo pInfo) {
        if (pInfo == null || pInfo.pluginInfo == null)
            return null;
        PluginDataExt info = new PluginDataExt(pInfo.pluginInfo);
        info.downProcess = 100;
        info.currentPluginState = PluginState.INSTALLED.ordinal();
        info.pluginPath = getPluginPath(pInfo.pluginInfo.packageName);
        info.savePluginDownloadSize = pInfo.pluginInfo.pluginTotalSize;
        return info;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * 设置UI Handler
     */
    public void setHandler(Handler hdl) {
        handler = hdl;
    }

    /**
     * 保存plugin数据
     */
    public void savePluginData(PluginDataExt pluginData) {
        // Entries without a package name are not persisted.
        if (pluginData != null && !TextUtils.isEmpty(pluginData.packageName)) {
            PluginPreferences.savePluginData(getContext(), pluginData);
        }
    }

    public boolean isPluginData(Object obj) {
        if (obj != null && obj instanceof PluginDataExt) {
            return true;
        }
        return false;
    }

    /**
     * 判断PI文件是否过期
     *
     * @return 没有安装的也考虑是过期的
     */
    public boolean isPluginOutdated(String pkgName) {
        // Takes an asset path such as "plugins/com.example.demo.apk" and keeps the text between
        // the last '/' and ".apk", here "com.example.demo"; with no '/' the name starts at index
        // 0. The argument must contain ".apk" after its last '/'.
        String packageName = pkgName.substring(pkgName.lastIndexOf("/") + 1, pkgName.lastIndexOf(".apk"));
        CMPackageManagerImpl pi = CMPackageManagerImpl.getInstance(getContext());
        CMPackageInfo pinfo = pi.getPackageInfo(packageName);
        if (packageName != null && packageName.length() > 0 && pinfo != null) {
            File npkg = new File(pinfo.srcApkPath);
            if (npkg.exists() && npkg.isFile() && npkg.length() > 0) {
                // Both streams are closed by try-with-resources. The installed copy is read from
                // srcApkPath, and the asset is opened with the full pkgName path.
                try (InputStream in = new FileInputStream(npkg);
                     InputStream asset = getContext().getAssets().open(pkgName)) {
                    SimpleDateTime installedTime = Util.readApkModifyTime(in);
                    SimpleDateTime assetTime = Util.readApkModifyTime(asset);
                    // A negative result means the installed copy is older, so it counts as
                    // outdated; equal or newer returns false. Any exception here falls through to
                    // the final true.
                    int res = installedTime.compareTo(assetTime);
                    // 本地modify time早于asset文件的modify time
                    if (res < 0) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 不存在，需要安装
        return true;
    }

    /**
     * String.split takes a regex and drops trailing empty pieces, so "a#b#" gives ["a", "b"].
     * Empty input returns null.
     */
    public String[] splitString(String str, String split) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        return str.split(split);
    }

    public Context getContext() {
        return context;
    }

    /**
     * get plugin file path
     */
    public String getPluginPath(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        // For example, the plugin directory followed by "com.example.demo.apk".
        return getPluginDir() + pkgName + ".apk";
    }

    /**
     * whether the plugin file is valid
     * @param data { @code PluginDataExt }
     * @return true if valid otherwise false
     */
    public boolean isPluginValid(PluginDataExt data) {
        boolean flag = true;
        if (data == null) {
            return false;
        }

        // Plugins whose source type is "assets" are accepted without any size or CRC check.
        if ("assets".equals(data.mFileSourceType)) {
            return flag;
        }

        boolean fileCrc;
        try {
            Long packageSize = 0L;
            // A missing path or file leaves the size at 0, which fails the next check unless the
            // expected total size is also 0.
            if (!TextUtils.isEmpty(data.pluginPath)) {
                File file = new File(data.pluginPath);
                if (file.exists()) {
                    packageSize = file.length();
                }
            }

            if (data.pluginTotalSize != packageSize) {
                return false;
            }

            // An exception thrown while checking size or CRC counts as invalid.
            fileCrc = verifyFileCrc(data.pluginPath, data.scrc);
        } catch (Exception e) {
            return false;
        }

        if (fileCrc) {
            return flag;
        } else {
            return false;
        }
    }

    /**
     * get plugin folder path
     */
    public final String getPluginDir() {
        // Context.getDir creates the directory if it is absent. The trailing separator lets
        // getPluginPath append the file name directly.
        return getContext().getDir("qiyi_plugin", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
    }

    public boolean containsPlugin(String pl) {
        if (TextUtils.isEmpty(pl)) {
            return false;
        }
        String plugins = PluginPreferences.getPluginList(getContext());
        if (plugins == null || TextUtils.isEmpty(plugins)) {
            return false;
        }
        final String split = "#";
        // plugins is non-empty at this point, so splitString cannot return null here.
        String plus[] = this.splitString(plugins, split);
        for (int i = 0; i < plus.length; i++) {
            if (pl.equals(plus[i])) {
                return true;
            }
        }
        return false;
    }

    public void addPlugin(String pl) {
        // An existing key is not added a second time, so its place in the list is kept.
        if (containsPlugin(pl)) {
            // retain plugin queue
            return;
        }
        // The new key is put first: a stored list "b#" becomes "a#b#". Newest entries come first,
        // and each entry is followed by '#'.
        StringBuffer sb = new StringBuffer();
        sb.append(pl);
        sb.append("#");
        String plugins = PluginPreferences.getPluginList(getContext());
        if (!TextUtils.isEmpty(plugins)) {
            sb.append(plugins);
        }
        PluginPreferences.setPluginList(getContext(), sb.toString());
    }

    /**
     * remove the plugin key from cache queue
     * @param pl plugin key
     */
    public void removePlugin(String pl) {
        StringBuffer sb = new StringBuffer();
        String plugins = PluginPreferences.getPluginList(getContext());
        if (plugins == null || TextUtils.isEmpty(plugins)) {
            return;
        }
        final String split = "#";
        String plus[] = this.splitString(plugins, split);
        // Rebuilds the list from every entry except pl, dropping all copies of it, with each kept
        // entry followed by '#'. Removing the last entry stores an empty string.
        for (int i = 0; i < plus.length; i++) {
            if (!pl.equals(plus[i])) {
                sb.append(plus[i]);
                sb.append(split);
            }
        }
        PluginPreferences.setPluginList(getContext(), sb.toString());
    }
}
