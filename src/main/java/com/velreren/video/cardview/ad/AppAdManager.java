package com.velreren.video.cardview.ad;

import com.velreren.ads.AdsClient;

import java.util.HashMap;
import java.util.Map;

/**
 * App ads of the card lists, by the app's qipu id: the ad id the ads client gave it.
 */
public class AppAdManager {

    private static AppAdManager instance;

    private final Map<Integer, Integer> adIds = new HashMap<Integer, Integer>();

    public static synchronized AppAdManager getInstance() {
        if (instance == null) {
            instance = new AppAdManager();
        }
        return instance;
    }

    public synchronized void putAdId(int qipuId, int adId) {
        adIds.put(qipuId, adId);
    }

    /** The ad id of the app, -1 when none is known. */
    public synchronized int getAdIdByQipuId(int qipuId) {
        Integer id = adIds.get(qipuId);
        return id == null ? -1 : id.intValue();
    }

    public void onAdClicked(int adId) {
        if (adId >= 0) {
            AdsClient.onAdClicked(adId);
        }
    }
}
