package org.velreren.android.corejar.common;

/**
 * Base urls of the card pages opened from cards; the hosts come from ApiHost.
 */
public class UrlConstants {

	/** Category (channel) home page; takes page_st. */
	public static String getCategoryUrl() {
		return ApiHost.getIndexHost();
	}

	public static String getLiveCenterUrl() {
		return ApiHost.getApiUrlHead() + "/views/3.0/live_center";
	}

	/** Video square; parameters follow with "&". */
	public static String getSquareUrl() {
		return ApiHost.getVideoSquareApi() + "?";
	}

	public static String getRankListUrl() {
		return ApiHost.getApiUrlHead() + "/views/3.0/rank_list";
	}
}
