package org.velreren.android.corejar.model;

/**
 * A follow or unfollow request from a card: who follows whom, follow or unfollow, and the page,
 * business type and source it came from. Sent through FriendsHandleTask.
 */
public class FriendsParams extends FriendsActionInfo {
	private static final long serialVersionUID = 1L;

	public String userId;
	public String targetId;
	public String follow;
	public String unfollow;
	public String pageId;
	public int bizType;
	/** Source code of the card (1 user card, 3 category page). */
	public int source;

	@Override
	public FriendsActionInfo fill() {
		myUid = userId;
		uids = targetId;
		// follow/unfollow name the operation the request reads as op; page, business type and source go with an add.
		if ("1".equals(follow)) {
			op = "add";
			p = pageId;
			t = String.valueOf(bizType);
			st = String.valueOf(source);
		} else if ("1".equals(unfollow)) {
			op = "del";
		}
		return this;
	}
}
