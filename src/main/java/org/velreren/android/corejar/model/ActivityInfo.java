/*
 * Serializable holder of one activity's text, dates, status, links and image; the fields are
 * public and set directly.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ActivityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String descp;
	public String startDate;
	public String endDate;
	public int status;
	public String url;
	public int activityId;
	public String img;
	public String urlMain;
}
