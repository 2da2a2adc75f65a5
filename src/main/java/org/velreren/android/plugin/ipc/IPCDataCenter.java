package org.velreren.android.plugin.ipc;

public class IPCDataCenter {
}
