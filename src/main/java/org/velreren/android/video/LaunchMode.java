package org.velreren.android.video;

/**
 * How a page opened from outside the app is launched.
 */
public enum LaunchMode {
    DEFAULT
}
