package org.velreren.android.corejar.debug;

/**
 * The same logger as org.velreren.android.corejar.log.Logger, under the name some callers import.
 */
public class Logger extends org.velreren.android.corejar.log.Logger {
}
