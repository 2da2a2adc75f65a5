package org.velreren.android.corejar.model;

/**
 * The request of the user's own timeline: the same fields as TimelineRequestParams.
 */
public class MyTimelineRequest extends TimelineRequestParams {

	private static final long serialVersionUID = 1L;
}
