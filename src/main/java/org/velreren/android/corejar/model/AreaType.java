package org.velreren.android.corejar.model;

/**
 * The area mode: mainland (ZH, also named CN in cache keys) or Taiwan.
 */
public enum AreaType {
    ZH,
    TW,
    CN
}
