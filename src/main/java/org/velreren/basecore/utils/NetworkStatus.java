package org.velreren.basecore.utils;

/**
 * Network state as NetWorkTypeUtils reports it.
 */
public enum NetworkStatus {
    OFF, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, OTHER
}
