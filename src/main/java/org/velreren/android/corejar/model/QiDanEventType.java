package org.velreren.android.corejar.model;

public enum QiDanEventType {
	QIDAN_ACTION;
}
