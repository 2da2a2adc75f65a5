package org.velreren.android.video.controllerlayer;

/**
 * A payment a plugin started: kept until its result is sent back to the plugin.
 */
public class PayRecord {
	public String type;
	public String orderId;
	public String pluginPkgName;

	public PayRecord(String type, String orderId, String pluginPkgName) {
		this.type = type;
		this.orderId = orderId;
		this.pluginPkgName = pluginPkgName;
	}
}
