// Stand-in for the plugin framework's package manager: keeps the plugin apks handed to it (it loads none of their code).
package org.velreren.pluginlibrary.pm;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CMPackageManagerImpl {
    private static CMPackageManagerImpl instance;

    private final Map<String, CMPackageInfo> installed = new LinkedHashMap<String, CMPackageInfo>();
    private Context context;

    public static synchronized CMPackageManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new CMPackageManagerImpl();
        }
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public synchronized CMPackageInfo getPackageInfo(String packageName) {
        return packageName == null ? null : installed.get(packageName);
    }

    public boolean isPackageInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    public synchronized List<CMPackageInfo> getInstalledPackageList() {
        return new ArrayList<CMPackageInfo>(installed.values());
    }

    public List<CMPackageInfo> getInstalledApps() {
        return getInstalledPackageList();
    }

    /**
     * Installs the plugin apk at apkPath under the package its manifest names; false when the file
     * is not an apk.
     */
    public synchronized boolean installApkFile(String apkPath) {
        if (context == null || apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (archive == null || archive.packageName == null) {
            return false;
        }
        CMPackageInfo info = new CMPackageInfo();
        info.packageName = archive.packageName;
        info.srcApkPath = apkPath;
        info.pluginInfo = new PluginPackageInfo();
        info.pluginInfo.packageName = archive.packageName;
        info.pluginInfo.plugin_ver = archive.versionName;
        info.pluginInfo.pluginTotalSize = new File(apkPath).length();
        installed.put(info.packageName, info);
        return true;
    }

    public synchronized boolean deletePackage(String packageName) {
        return packageName != null && installed.remove(packageName) != null;
    }
}
