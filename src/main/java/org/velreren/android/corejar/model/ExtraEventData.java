package org.velreren.android.corejar.model;

/**
 * An event from the player that has no kind of its own.
 */
public class ExtraEventData {
}
