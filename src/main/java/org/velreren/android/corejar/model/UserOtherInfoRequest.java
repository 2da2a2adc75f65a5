package org.velreren.android.corejar.model;

import java.io.Serializable;

public class UserOtherInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ppuid;
	public String pageSize;
	public String tab;
	public String choose;
	public String myUid;
	public String recommend;

	/** Puts a subclass's own fields into the ones the request reads; gives this. */
	public UserOtherInfoRequest fill() {
		return this;
	}
}
