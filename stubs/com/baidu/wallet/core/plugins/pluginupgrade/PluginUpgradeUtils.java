// Stand-in for the wallet SDK's plugin upgrade helper (com.baidu.wallet.core.plugins.pluginupgrade): not the
// SDK. There is no plugin config server: no config is ever fetched and no download started; load and
// download outcomes are posted on the event bus under "ev_plugin_grade_notify_prefix" + package.
package com.baidu.wallet.core.plugins.pluginupgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.wallet.core.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class PluginUpgradeUtils {
    public static final String EVENT_PREFIX = "ev_plugin_grade_notify_prefix";

    private static final PluginUpgradeUtils INSTANCE = new PluginUpgradeUtils();
    private final Map updatePluginDatas = new HashMap();
    private boolean requestConfigInfo;

    private PluginUpgradeUtils() {
    }

    public static PluginUpgradeUtils getInstance() {
        return INSTANCE;
    }

    /** The versionName of an apk file, or "" when it cannot be read. */
    public static String getVersionName(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            return info == null || info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public Map getmUpdatePluginDatas() {
        return updatePluginDatas;
    }

    /** True once the plugin config was fetched from the server; it never is here. */
    public boolean ismIsRequestConfigInfo() {
        return requestConfigInfo;
    }

    public boolean isConfigInfoForceUpdate(String pluginName) {
        PluginData data = (PluginData) updatePluginDatas.get(pluginName);
        return data != null && "1".equals(data.force_update);
    }

    /** Asks the config server for plugin updates; there is none, so nothing changes. */
    public void getPluginConfigFromServer(Context context, Object callback) {
    }

    public void updateDownloadId(String pluginName, long downloadId, Context context, Object extra) {
        PluginData data = (PluginData) updatePluginDatas.get(pluginName);
        if (data != null) {
            data.pluginDownloadId = downloadId;
        }
    }

    /** Compares dotted version names part by part, numerically where both parts are numbers. */
    public int compareToIgnoreCase(String a, String b) {
        String[] pa = (a == null ? "" : a).split("\\.");
        String[] pb = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public boolean equalsIgnoreCase(String a, String b) {
        return !TextUtils.isEmpty(a) && a.equalsIgnoreCase(b);
    }

    private void post(PluginGradeEventStatusEnum status, String pluginName, boolean show) {
        EventBus bus = EventBus.getInstance();
        bus.post(bus.new Event(EVENT_PREFIX + pluginName, new PluginGradeEvent(status, pluginName, show)));
    }

    public void postLoadSucessEvent(String pluginName) {
        post(PluginGradeEventStatusEnum.ONLOADSUCCESS, pluginName, true);
    }

    public void postLoadGoingEvent(String pluginName) {
        post(PluginGradeEventStatusEnum.ONLOADONGOING, pluginName, true);
    }

    public void postLoadFailEvent(String pluginName, boolean show) {
        post(PluginGradeEventStatusEnum.ONLOADFAILURE, pluginName, show);
    }

    public void postDownLoadFialEvent(String pluginName) {
        post(PluginGradeEventStatusEnum.ONDOWNLOADFAILURE, pluginName, true);
    }
}
