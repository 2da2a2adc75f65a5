package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The info rows shown on the feedback page.
 */
public class FeedbackInfo implements Serializable {

	public FeedbackInfoItem[] items;
}
