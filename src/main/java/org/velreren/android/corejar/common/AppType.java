package org.velreren.android.corejar.common;

/**
 * Which build of the client is running; QYVideoLib keeps the current one.
 */
public enum AppType {
	DEFAULT
}
