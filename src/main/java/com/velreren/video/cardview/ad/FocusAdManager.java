package com.velreren.video.cardview.ad;

import com.velreren.ads.AdsClient;
import com.velreren.ads.CupidAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads shown in the focus (banner) cards, by zone id: the ad id the ads client gave the zone and the
 * ad's click data.
 */
public class FocusAdManager {

    private static FocusAdManager instance;

    private final Map<String, Integer> adIds = new HashMap<String, Integer>();

    private final Map<String, CupidAd> ads = new HashMap<String, CupidAd>();

    public static synchronized FocusAdManager getInstance() {
        if (instance == null) {
            instance = new FocusAdManager();
        }
        return instance;
    }

    public synchronized void putAd(String zoneId, int adId, CupidAd ad) {
        adIds.put(zoneId, adId);
        ads.put(zoneId, ad);
    }

    /** The ad id of the zone, -1 when no ad is known there. */
    public synchronized int getAdId(String zoneId) {
        Integer id = adIds.get(zoneId);
        return id == null ? -1 : id.intValue();
    }

    /** The ad of the zone; an ad without click data when none is known. */
    public synchronized CupidAd getCupidAd(String zoneId) {
        CupidAd ad = ads.get(zoneId);
        return ad != null ? ad : new CupidAd(null, null, null, null);
    }

    public void onAdClicked(int adId) {
        if (adId >= 0) {
            AdsClient.onAdClicked(adId);
        }
    }
}
