/*
 * Callback for connectivity changes; NetworkChangeReceiver2 passes true when it finds available
 * network info.
 */
package org.velreren.android.corejar.network;

public interface NetworkChangeListener {

	public void onNetworkChanged(boolean isAvaliable);
	
}
