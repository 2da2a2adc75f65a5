package org.velreren.android.plugin.appstore;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginCommand;
import org.velreren.android.plugin.ipc.PluginIpcManager;

/**
 * Questions the host asks the app store plugin.
 */
public class AppStoreUtilsHelper {

	/** Hears the package of the app the store installed last. */
	public interface ICompleteAppCallBack {
		void completeCallBack(String appPkgName);
	}

	/**
	 * Asks the store plugin for an app's download status; the plugin answers through the named
	 * callback. The query is a JSON object with qipu_id, status, pkgName, appName, versionName.
	 */
	public static void getAppDownloadStatus(Context context, String callbackName, String query) {
		IPCBean bean = new IPCBean();
		bean.command = PluginCommand.START.ordinal();
		bean.pluginId = "tv.pps.appstore";
		bean.packageName = "tv.pps.appstore";
		bean.intent = new Intent();
		bean.intent.putExtra("callback", callbackName);
		bean.intent.putExtra("query", query);
		PluginIpcManager.getInstance().sendCommand(context, bean);
	}
}
