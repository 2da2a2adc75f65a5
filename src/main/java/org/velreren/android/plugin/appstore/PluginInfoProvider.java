package org.velreren.android.plugin.appstore;

/**
 * Intents the host answers for its plugins.
 */
public class PluginInfoProvider {
	/** Opens a page of the plugin named by the "target_package" extra (PluginTransferActivity). */
	public static final String VIDEO_PHONE_ACTION = "org.velreren.android.plugin.action.TRANSFER";
}
