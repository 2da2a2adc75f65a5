package org.velreren.android.corejar.config;

public enum ThirdPartnerType {
}
