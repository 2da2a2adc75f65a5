/*
 * Pairs one favourite with its reminder in one serializable entry; either may be null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class QidanListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public FavorItem qidan;
	public Reminder reminder;
}
