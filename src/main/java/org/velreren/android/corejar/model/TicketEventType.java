package org.velreren.android.corejar.model;

/**
 * The kinds of movie ticket requests the player sends to its agent.
 */
public enum TicketEventType {
	CINEMA_LIST, MOVIE_DETAIL
}
