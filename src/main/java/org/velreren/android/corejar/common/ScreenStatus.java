package org.velreren.android.corejar.common;

/**
 * Screen state sent as "scrn_sts"; the servers get the ordinal.
 */
public enum ScreenStatus {
    SCREEN_DEFAULT,
    SCREEN_PORTRAIT,
    SCREEN_LANDSCAPE
}
