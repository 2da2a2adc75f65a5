package org.velreren.android.corejar.model;

public enum TicketEventType {
	MOVIE_DETAIL, CINEMA_LIST;
}
