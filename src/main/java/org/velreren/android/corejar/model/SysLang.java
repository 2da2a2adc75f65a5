package org.velreren.android.corejar.model;

/**
 * The system language: simplified Chinese (CN), Taiwan and Hong Kong (traditional), or ZH.
 */
public enum SysLang {
    CN,
    TW,
    HK,
    ZH
}
