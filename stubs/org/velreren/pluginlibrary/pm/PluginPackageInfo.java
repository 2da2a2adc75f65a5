// Stand-in for the plugin framework's description of a plugin package.
package org.velreren.pluginlibrary.pm;

public class PluginPackageInfo {
    public String packageName;
    public String plugin_ver;
    public String plugin_gray_ver;
    public long pluginTotalSize;
}
