package org.velreren.android.corejar.utils;

/**
 * Codes used when asking the ad service for ads.
 */
public class ADConstants {
	/** Where in the play an ad is requested. */
	public enum GET_AD_POSTION {
		GET_AD_GETALBUM
	}

	/** How an ad result is delivered. */
	public enum AD_DELIVER_TYPE {
		SENDPINGBACK
	}
}
