// Stand-in for the wallet SDK's silent plugin download step (com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers):
// not the SDK. It follows the plugin's download, if one was started, with a PluginDownloadHandler.
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.content.Context;

import com.baidu.wallet.core.download.PluginDownloadManager;
import com.baidu.wallet.core.fsm.Executable;
import com.baidu.wallet.core.fsm.FsmHandler;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

public class InitSlientHandlerAction implements Executable {
    final Context context;
    final String pluginName;
    final FsmHandler handler;

    public InitSlientHandlerAction(Context context, String pluginName, FsmHandler handler) {
        this.context = context;
        this.pluginName = pluginName;
        this.handler = handler;
    }

    @Override
    public void execute() {
        PluginData data = (PluginData) PluginUpgradeUtils.getInstance().getmUpdatePluginDatas().get(pluginName);
        if (data != null && data.pluginDownloadId != -1) {
            PluginDownloadManager.getInstance(context).registerListener(context, data.pluginDownloadId,
                    new PluginDownloadHandler(this));
        }
    }
}
