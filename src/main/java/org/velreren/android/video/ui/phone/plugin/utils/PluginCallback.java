/*
 * A callback that receives the package name of a plugin once it has been installed.
 */
package org.velreren.android.video.ui.phone.plugin.utils;

/**
 * 插件安装完成的回调（安装并打开插件时设置）
 */
public interface PluginCallback {

    void onPluginInstalled(String packageName);
}
