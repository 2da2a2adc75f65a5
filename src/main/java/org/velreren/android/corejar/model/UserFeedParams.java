package org.velreren.android.corejar.model;

/**
 * A tab (type) page of another user's (uid) space, as seen by loginUid ("0" when logged out).
 */
public class UserFeedParams extends UserOtherInfoRequest {
	private static final long serialVersionUID = 1L;
	public String uid;
	public String loginUid;
	public String type;
	public String page;

	@Override
	public UserOtherInfoRequest fill() {
		ppuid = uid;
		myUid = loginUid;
		tab = type;
		return this;
	}
}
