package org.velreren.android.corejar.utils;

public enum ADConstants {
}
