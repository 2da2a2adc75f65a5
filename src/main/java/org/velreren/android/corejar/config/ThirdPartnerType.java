package org.velreren.android.corejar.config;

/**
 * The partner build the app runs as.
 */
public enum ThirdPartnerType {
    DEFAULT,
    BAIDU,
    XIAOMI
}
