// Stand-in for the plugin framework's installed-package record.
package org.velreren.pluginlibrary.pm;

public class CMPackageInfo {
    public String packageName;
    public String srcApkPath;
    public PluginPackageInfo pluginInfo;
}
