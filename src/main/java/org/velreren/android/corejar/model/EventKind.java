/*
 * Event kinds, with DEFAULT as the only constant.
 */
package org.velreren.android.corejar.model;

public enum EventKind {
	DEFAULT;
}
