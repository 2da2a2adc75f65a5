package org.velreren.android.corejar.model;

import android.content.Context;


/**
 * A movie ticket request from the player: the movie, where the request came from, and the ad that led to it.
 */
public class TicketEventData {
	private TicketEventType type;
	private Context context;
	private String movieId;
	private String fromType;
	private String fromSubType;
	private AD ad;

	public TicketEventType getType() {
		return type;
	}

	public void setType(TicketEventType type) {
		this.type = type;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getFromSubType() {
		return fromSubType;
	}

	public void setFromSubType(String fromSubType) {
		this.fromSubType = fromSubType;
	}

	public AD getAd() {
		return ad;
	}

	public void setAd(AD ad) {
		this.ad = ad;
	}
}
