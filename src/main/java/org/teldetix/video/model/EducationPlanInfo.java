package org.teldetix.video.model;

/**
 * An education plan the user may buy from the player page: the product, its service code, where
 * the purchase comes from, extra values for the pay page, and the album it belongs to.
 */
public class EducationPlanInfo {
	public String pid;
	public String serviceCode;
	public String payFrom;
	public String extraParam;
	public String albumId;
}
