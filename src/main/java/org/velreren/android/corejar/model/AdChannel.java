package org.velreren.android.corejar.model;

/**
 * Which advertising channel the build serves: the app's own, or a partner's.
 */
public enum AdChannel {
    DEFAULT, PARTNER
}
