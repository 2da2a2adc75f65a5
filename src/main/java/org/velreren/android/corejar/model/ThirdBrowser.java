/*
 * Serializable browser entry with display text, a promotion interval in minutes, a maximum number
 * of promotions and a button-side flag, all read as plain fields.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 搜索结果外链推荐的第三方浏览器
 */
public class ThirdBrowser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "" rather than null.
	 */
	public String packageName = "";
	public String title;
	public String description;
	public int promoteIntervalMinutes;
	public int maxPromoteTimes;
	public boolean positiveButtonLeft;

	public boolean isPositiveButtonLeft() {
		return positiveButtonLeft;
	}
}
