package org.velreren.android.corejar.model;

/**
 * The kinds of app page requests the player sends to its agent.
 */
public enum AppEventType {
	OPEN_DETAIL, OPEN_DETAIL_GLOBAL, OPEN_HOME
}
