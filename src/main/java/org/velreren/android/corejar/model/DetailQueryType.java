/*
 * Query kinds, with PANEL_STATE as the only constant.
 */
package org.velreren.android.corejar.model;

public enum DetailQueryType {
	PANEL_STATE;
}
