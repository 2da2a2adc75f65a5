package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin3".
 */
public class IPCService3 extends IPCService {
}
