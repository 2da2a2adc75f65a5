package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin4".
 */
public class IPCService4 extends IPCService {
}
