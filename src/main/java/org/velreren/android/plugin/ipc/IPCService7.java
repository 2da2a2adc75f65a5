package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin7".
 */
public class IPCService7 extends IPCService {
}
