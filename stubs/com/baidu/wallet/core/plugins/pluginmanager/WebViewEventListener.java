// Stand-in for the wallet SDK's plugin manager (com.baidu.wallet.core.plugins.pluginmanager): not the SDK. It
// keeps one PluginEntry per plugin package and loads it on request; a missing plugin apk ends as a load
// failure event.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

import java.util.HashMap;
import java.util.Map;

public final class WebViewEventListener {
    private static final WebViewEventListener INSTANCE = new WebViewEventListener();
    private final Map<String, PluginEntry> entries = new HashMap<String, PluginEntry>();

    private WebViewEventListener() {
    }

    public static WebViewEventListener getInstance() {
        return INSTANCE;
    }

    private synchronized PluginEntry entry(Context context, String packageName) {
        PluginEntry entry = entries.get(packageName);
        if (entry == null) {
            entry = new PluginEntry(context.getApplicationContext(), packageName);
            entries.put(packageName, entry);
        }
        return entry;
    }

    public synchronized Plugin getPlugin(Context context, String packageName) {
        PluginEntry entry = entries.get(packageName);
        return entry == null ? null : entry.getPlugin();
    }

    public void loadPlugin(boolean force, Context context, String packageName) {
        entry(context, packageName).load(force);
    }

    public synchronized Object getComponent(String packageName, String componentName) {
        PluginEntry entry = entries.get(packageName);
        return entry == null ? null : entry.getComponent(componentName);
    }

    public Map getPluginDataMap() {
        return PluginUpgradeUtils.getInstance().getmUpdatePluginDatas();
    }

    public synchronized void onDownloadFailure(String packageName) {
        entries.remove(packageName);
    }

    synchronized void removeEntry(String packageName) {
        entries.remove(packageName);
    }
}
