/*
 * Reacts to a plugin download's status changes: on completion or failure it stops listening,
 * resets the stored download id to -1, shows a toast and reports the outcome to the upgrade state
 * machine. It shares the plugin name, context and state-machine handler of the owning action, and
 * looks up the download id from the upgrade utilities' plugin data on each callback.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

import android.widget.Toast;

import com.baidu.wallet.core.download.DelayedPopupTask;
import com.baidu.wallet.core.download.DownloadListener;
import com.baidu.wallet.core.download.PluginDownloadManager;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.ResUtils;

class PluginDownloadHandler implements DownloadListener {
	final InitSlientHandlerAction action;

	PluginDownloadHandler(InitSlientHandlerAction action) {
		this.action = action;
	}

	@Override
	public void onStatusChanged(DelayedPopupTask delayedPopupTask) {
		// The id is needed to unregister and remove this download; if no plugin data is stored
		// under the name, -1 is used instead.
		PluginData pluginData = (PluginData) PluginUpgradeUtils.getInstance()
				.getmUpdatePluginDatas().get(this.action.pluginName);
		long downloadId = -1;
		if (pluginData != null) {
			downloadId = pluginData.pluginDownloadId;
		}
		// 8: download finished, 16: download failed
		if (delayedPopupTask.getStatus() == 8) {
			// Unregistering first means later status callbacks for this download no longer reach
			// this listener.
			PluginDownloadManager.getInstance(this.action.context)
					.unregisterListener(this.action.context, downloadId,
							this);
			PluginUpgradeUtils.getInstance().updateDownloadId(
					this.action.pluginName, -1, this.action.context, null);
			// The state machine moves on only after the stored id has been cleared, so the plugin
			// is no longer marked as downloading.
			this.action.handler
					.sendEvent(EventEnum.EVENT_DOWNLOADCOMPLETE
							.getValue());
			Toast.makeText(
					this.action.context.getApplicationContext(),
					ResUtils.getString(this.action.context,
							"bd_wallet_load_complete_tips"),
					Toast.LENGTH_LONG).show();
		} else if (delayedPopupTask.getStatus() == 16) {
			// On failure the partial download is also removed; statuses other than 8 and 16 are
			// ignored.
			PluginUpgradeUtils.getInstance().updateDownloadId(
					this.action.pluginName, -1, this.action.context, null);
			PluginDownloadManager.getInstance(
					this.action.context).removeDownload(downloadId);
			Toast.makeText(
					this.action.context.getApplicationContext(),
					ResUtils.getString(this.action.context,
							"bd_wallet_load_fail_tips"),
					Toast.LENGTH_LONG).show();
			PluginDownloadManager.getInstance(this.action.context)
					.unregisterListener(this.action.context, downloadId,
							this);
			PluginUpgradeUtils.getInstance().postDownLoadFialEvent(
					this.action.pluginName);
		}
	}
}
