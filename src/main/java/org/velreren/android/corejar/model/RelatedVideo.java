/*
 * Serializable holder for a related video's display data. Every value is kept as a string,
 * including the numeric-looking duration, order, cid and tvYear.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class RelatedVideo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String albumName;
	public String allSets;
	public String cid;
	public String duration;
	public String order;
	public String sourceName;
	public String tvYear;
	public String videoName;
	public String videoUrl;
	public String videoPic;
	public String tvId;
}
