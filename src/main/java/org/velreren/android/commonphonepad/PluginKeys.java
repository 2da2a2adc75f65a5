/*
 * Exposes the export key from AppConfig as a constant that is read once, at interface
 * initialization.
 */
package org.velreren.android.commonphonepad;

import org.velreren.android.commonphonepad.config.AppConfig;

public interface PluginKeys {
	public static final String pluginKey = AppConfig.getExportKey();
}
