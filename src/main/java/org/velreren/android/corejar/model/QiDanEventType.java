package org.velreren.android.corejar.model;

/**
 * The kinds of favourites (qidan) requests the player sends to its agent.
 */
public enum QiDanEventType {
	QIDAN_ACTION
}
