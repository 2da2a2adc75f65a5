package org.velreren.android.corejar.common;

/**
 * The client build: phone or pad baseline.
 */
public enum ClientType {
    BASE_LINE_PHONE,
    BASE_LINE_PAD
}
