package org.velreren.android.corejar.common;

public enum ClientType {
}
