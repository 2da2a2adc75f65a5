/*
 * Answers plugin queries by combining three sources: records from PluginPreferences, apk files in
 * PluginController's plugin directory and packages known to CMPackageManagerImpl. The
 * user-uninstalled list is a "#"-separated string in preferences; isUserUninstalled reads it, and
 * onPackageInstalled rewrites it without the installed package. compare orders two records by
 * version.
 */
package org.velreren.android.video.plugin.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.pluginlibrary.pm.CMPackageInfo;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * What is known locally about plugins: the records kept in PluginPreferences, the apk files in the
 * plugin directory and the packages the plugin framework has installed.
 */
public class PluginStorage {
    private final Context context;
    /**
     * Affects only getApkList and starts out true.
     */
    private boolean scanEnabled = true;

    public PluginStorage(Context context) {
        this.context = context;
    }

    private File pluginDir() {
        return new File(PluginController.getInstance(context).getPluginDir());
    }

    /**
     * The stored plugin records whose apk file is present.
     */
    public ArrayList<PluginDataExt> getDownloadedPlugins() {
        ArrayList<PluginDataExt> list = new ArrayList<PluginDataExt>();
        for (Map.Entry<String, ?> entry : PluginPreferences.getAll(context).entrySet()) {
            Object value = entry.getValue();
            // Skips non-string values and strings not beginning with "{", such as the
            // "#"-separated lists stored in the same file.
            if (!(value instanceof String) || !((String) value).startsWith("{")) {
                continue;
            }
            PluginDataExt data = new PluginDataExt().json2Data((String) value);
            if (data == null || TextUtils.isEmpty(data.packageName)) {
                continue;
            }
            // Records from assets count without a file; all others need a pluginPath that exists
            // on disk.
            if ("assets".equals(data.mFileSourceType)
                    || (!TextUtils.isEmpty(data.pluginPath) && new File(data.pluginPath).exists())) {
                list.add(data);
            }
        }
        return list;
    }

    public List<CMPackageInfo> getInstalledPackages() {
        return CMPackageManagerImpl.getInstance(context).getInstalledApps();
    }

    public CMPackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return CMPackageManagerImpl.getInstance(context).getPackageInfo(packageName);
    }

    public void onPackageInstalled(String packageName) {
        if (isUserUninstalled(packageName)) {
            StringBuilder sb = new StringBuilder();
            // Keeps every other non-empty id, each followed by "#". For example, "a#b#c#" without
            // b becomes "a#c#"; repeated entries of the package all go.
            for (String id : PluginPreferences.getUserUninstalledIds(context).split("#")) {
                if (!TextUtils.isEmpty(id) && !id.equals(packageName)) {
                    sb.append(id).append("#");
                }
            }
            PluginPreferences.setUserUninstalledIds(context, sb.toString());
        }
    }

    public boolean isUserUninstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // An empty stored string splits to a single "", which never equals the non-empty name
        // checked above.
        for (String id : PluginPreferences.getUserUninstalledIds(context).split("#")) {
            if (packageName.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names of the apk files in the plugin directory; none while scanning is off.
     */
    public String[] getApkList() {
        if (!scanEnabled) {
            return new String[0];
        }
        // File.list gives null when the directory is missing or cannot be read.
        String[] names = pluginDir().list();
        if (names == null) {
            return new String[0];
        }
        ArrayList<String> apks = new ArrayList<String>();
        for (String name : names) {
            // The suffix check is case-sensitive, so "x.APK" is left out.
            if (name.endsWith(".apk")) {
                apks.add(name);
            }
        }
        return apks.toArray(new String[apks.size()]);
    }

    public void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
    }

    /**
     * Package names of the downloaded plugins that are not installed, "#"-separated.
     */
    public String getNotInstalledIds() {
        StringBuilder sb = new StringBuilder();
        CMPackageManagerImpl pm = CMPackageManagerImpl.getInstance(context);
        // Each call rereads preferences and checks every record's file on disk.
        for (PluginDataExt data : getDownloadedPlugins()) {
            if (!pm.isPackageInstalled(data.packageName)) {
                sb.append(data.packageName).append("#");
            }
        }
        return sb.toString();
    }

    public void save(PluginDataExt data) {
        PluginPreferences.savePluginData(context, data);
    }

    /**
     * Compares the versions (plugin_ver, then plugin_gray_ver) dot part by dot part, numerically
     * where both parts are numbers. Positive when a is newer than b.
     */
    public static int compare(PluginDataExt a, PluginDataExt b) {
        if (a == null || b == null) {
            // A null record orders before any non-null one; two nulls are equal.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        int r = compareVersion(a.plugin_ver, b.plugin_ver);
        if (r != 0) {
            return r;
        }
        return compareVersion(a.plugin_gray_ver, b.plugin_gray_ver);
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // The shorter version is padded with "0" parts: "1.2" equals "1.2.0", and "1.10" beats
        // "1.9" because 10 > 9. A null version is an empty array, so it equals "0".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x.trim()), Long.parseLong(y.trim()));
            } catch (NumberFormatException e) {
                // When either part is not a number, plain string order decides: "2a" against "10"
                // is positive because '2' sorts after '1'. This path does not trim.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
