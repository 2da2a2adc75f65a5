package org.velreren.android.corejar.debug;

/**
 * The debug log that the download and interface tasks write to; it is the app's Logger
 * (org.velreren.android.corejar.log.Logger) under this name.
 */
public class DebugLog extends org.velreren.android.corejar.log.Logger {
}
