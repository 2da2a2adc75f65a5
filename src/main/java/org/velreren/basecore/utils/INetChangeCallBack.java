package org.velreren.basecore.utils;

/**
 * Told by NetworkChangeReceiver when the network comes or goes.
 */
public interface INetChangeCallBack {
	void onNetWorkChange(boolean available);
}
