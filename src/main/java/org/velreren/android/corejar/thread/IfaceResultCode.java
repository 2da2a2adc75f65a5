package org.velreren.android.corejar.thread;

public interface IfaceResultCode {
}
