package org.velreren.android.corejar.model;

import java.io.Serializable;

public class FriendsActionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String openUdid;
	public String myUid;
	public String uids;
	public String types;
	public String ftype;
	public String source;
	public String op;
	public String p;
	public String t;
	public String st;

	/** Puts a subclass's own fields into the ones the request reads; gives this. */
	public FriendsActionInfo fill() {
		return this;
	}
}
