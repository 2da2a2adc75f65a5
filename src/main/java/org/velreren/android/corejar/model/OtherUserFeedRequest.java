package org.velreren.android.corejar.model;

/**
 * The feed of another user (ownerId) as seen by uid.
 */
public class OtherUserFeedRequest extends UserOtherInfoRequest {
	private static final long serialVersionUID = 1L;
	public String uid;
	public String ownerId;
}
