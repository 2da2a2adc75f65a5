package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin8".
 */
public class IPCService8 extends IPCService {
}
