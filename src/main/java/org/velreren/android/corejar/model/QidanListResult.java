/*
 * Serializable favourites listing that holds the favourite items and the reminders as two separate
 * lists, both null until set.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

public class QidanListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<FavorItem> qidanList;
	public List<Reminder> reminderList;
}
