package org.velreren.android.corejar.syncRequest;

public class SyncRequestManager {
}
