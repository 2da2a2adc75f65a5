/*
 * Builds IPC beans for two commands and sends both through PluginIpcManager.sendCommand: START
 * carries an empty intent, and PRELOAD carries the caller's bean.
 */
package org.velreren.android.plugin.service;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginCommand;
import org.velreren.android.plugin.ipc.PluginIpcManager;

/**
 * Starts a plugin's service and hands data to a plugin, through the IPC service that hosts it.
 */
public class PluginServiceUtils {

	public static void startPluginService(Context context, String packageName) {
		IPCBean bean = new IPCBean();
		// The command travels as the enum's ordinal, so reordering the PluginCommand constants
		// changes the value that is sent.
		bean.command = PluginCommand.START.ordinal();
		bean.pluginId = packageName;
		bean.packageName = packageName;
		bean.intent = new Intent();
		PluginIpcManager.getInstance().sendCommand(context, bean);
	}

	public static void sendDataToPlugin(Context context, IPCBean bean) {
		bean.command = PluginCommand.PRELOAD.ordinal();
		// The bean is changed in place, and a missing packageName falls back to pluginId; a null
		// bean throws NullPointerException at the first assignment.
		if (bean.packageName == null) {
			bean.packageName = bean.pluginId;
		}
		PluginIpcManager.getInstance().sendCommand(context, bean);
	}
}
