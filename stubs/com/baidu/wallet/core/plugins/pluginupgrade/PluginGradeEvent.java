// Stand-in for the wallet SDK's plugin upgrade event (com.baidu.wallet.core.plugins.pluginupgrade): not the SDK.
package com.baidu.wallet.core.plugins.pluginupgrade;

import com.baidu.wallet.core.download.DownloadProgress;

public class PluginGradeEvent {
    public PluginGradeEventStatusEnum status;
    public String pluginName;
    public boolean show;
    public boolean conditionOk;
    public DownloadProgress progress;

    public PluginGradeEvent(PluginGradeEventStatusEnum status, String pluginName, boolean show) {
        this.status = status;
        this.pluginName = pluginName;
        this.show = show;
    }
}
