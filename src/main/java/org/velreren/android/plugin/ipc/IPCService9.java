package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin9".
 */
public class IPCService9 extends IPCService {
}
