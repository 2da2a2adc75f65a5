package org.velreren.android.corejar.model;

public enum AppEventType {
	OPEN_HOME, OPEN_DETAIL_GLOBAL, OPEN_DETAIL;
}
