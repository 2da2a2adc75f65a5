package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin2".
 */
public class IPCService2 extends IPCService {
}
