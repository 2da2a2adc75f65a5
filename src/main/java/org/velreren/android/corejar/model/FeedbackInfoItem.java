package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One row of the feedback page's info: a label and its value.
 */
public class FeedbackInfoItem implements Serializable {

	public String text;

	public String info;

	public FeedbackInfoItem(String text, String info) {
		this.text = text;
		this.info = info;
	}
}
