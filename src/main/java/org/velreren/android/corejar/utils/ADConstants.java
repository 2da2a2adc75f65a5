package org.velreren.android.corejar.utils;

/**
 * Codes used when asking the ad service for ads.
 */
public class ADConstants {
	/** Where in the play an ad is requested. */
	public enum GET_AD_POSTION {
		GET_AD_GETALBUM
	}

	/** The membership a VIP pay page sells: gold or silver. */
	public enum PlayVIPType {
		VIP_GOLDPACKAGE, VIP_SILVERPACKAGE
	}

	/** How an ad result is delivered. */
	public enum AD_DELIVER_TYPE {
		SENDPINGBACK
	}
}
