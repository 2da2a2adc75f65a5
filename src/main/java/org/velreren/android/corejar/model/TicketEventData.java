package org.velreren.android.corejar.model;

public class TicketEventData {
	public Object getAd() {
		return null;
	}
	public Object getContext() {
		return null;
	}
	public Object getFromSubType() {
		return null;
	}
	public Object getFromType() {
		return null;
	}
	public Object getMovieId() {
		return null;
	}
	public int getType() {
		return 0;
	}
}
