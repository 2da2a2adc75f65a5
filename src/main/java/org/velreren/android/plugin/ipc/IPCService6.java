package org.velreren.android.plugin.ipc;

/**
 * IPCService in the plugin process ":plugin6".
 */
public class IPCService6 extends IPCService {
}
