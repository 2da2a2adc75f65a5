package org.velreren.android.corejar.model;

import java.io.Serializable;

public class MyTimelineRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public String myUid;
	public String page;
	public String pageSize;
	public String limit;
	public String feedId;
	public String feedTimestamp;
}
