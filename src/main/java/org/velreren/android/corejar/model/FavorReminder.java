package org.velreren.android.corejar.model;

/**
 * The reminder of a favourite as the subscription list gives it; the same kind of record as
 * Reminder, which FavorItem.reminder holds.
 */
public class FavorReminder extends Reminder {
}
