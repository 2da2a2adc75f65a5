package org.velreren.android.corejar.model;

/**
 * A follow or unfollow request from a user page: who follows whom, add or del, and where it came
 * from (source and its codes).
 */
public class FriendsHandleParams extends FriendsActionInfo {
	private static final long serialVersionUID = 1L;
	public String callerUid;
	public String targetUid;
	public String action;
	public String addFlag;
	public String delFlag;
	public int sourceCode;
	public int sourceSubCode;

	@Override
	public FriendsActionInfo fill() {
		myUid = callerUid;
		uids = targetUid;
		op = action;
		// The source's codes go with an add.
		t = String.valueOf(sourceCode);
		st = String.valueOf(sourceSubCode);
		return this;
	}
}
