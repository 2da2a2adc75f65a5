package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin5".
 */
public class IPCService5 extends IPCService {
}
