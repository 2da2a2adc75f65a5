package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin1".
 */
public class IPCService1 extends IPCService {
}
