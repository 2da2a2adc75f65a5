// Stand-in for the plugin framework's package manager: no plugin is installed.
package org.velreren.pluginlibrary.pm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CMPackageManagerImpl {
    private static CMPackageManagerImpl instance;

    public static synchronized CMPackageManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new CMPackageManagerImpl();
        }
        return instance;
    }

    public CMPackageInfo getPackageInfo(String packageName) {
        return null;
    }

    public boolean isPackageInstalled(String packageName) {
        return false;
    }

    public List<CMPackageInfo> getInstalledPackageList() {
        return new ArrayList<CMPackageInfo>();
    }

    public List<CMPackageInfo> getInstalledApps() {
        return new ArrayList<CMPackageInfo>();
    }

    /**
     * The stand-in loads no plugin: an apk handed to it is not installed.
     */
    public boolean installApkFile(String apkPath) {
        return false;
    }

    public boolean deletePackage(String packageName) {
        return false;
    }
}
