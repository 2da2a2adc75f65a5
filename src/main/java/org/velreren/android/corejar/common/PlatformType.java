package org.velreren.android.corejar.common;

/**
 * The platform sent to the servers ("GPhone" or "GPad").
 */
public enum PlatformType {
    GPHONE,
    GPAD
}
