package org.velreren.android.corejar.model;

/**
 * A page (page, from 1) of the signed-in user's subscription feed.
 */
public class MyFeedRequest extends TimelineRequestParams {
	private static final long serialVersionUID = 1L;
	public String userId;
}
