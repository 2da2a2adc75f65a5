package org.velreren.android.video.controllerlayer.card.helper;

import android.content.Context;

import com.velreren.ads.AdsClient;
import com.velreren.ads.CupidAd;

/**
 * The ads client of a card (from the card's ad string) and the ad of a zone.
 */
public class CardAdHelper {

	public static AdsClient getAdsClient(Context context, String adString) {
		return AdsClient.forCardAds(adString);
	}

	/** The ad the client placed in the zone, or null. */
	public static CupidAd findCupidAd(AdsClient client, String zoneId) {
		return client == null ? null : client.getCupidAdByZoneId(zoneId);
	}
}
