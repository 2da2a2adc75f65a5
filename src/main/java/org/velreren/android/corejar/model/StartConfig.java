/*
 * Serializable record of a time window, given as startTime and endTime strings, together with two
 * picture urls.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class StartConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	public String startTime;
	public String endTime;
	public String picUrl;
	public String pic3Url;
}
