package org.velreren.android.corejar.common;

public enum PlatformType {
}
