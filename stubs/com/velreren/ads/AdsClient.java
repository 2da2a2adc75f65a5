// Stand-in for the ads SDK client: no ads, no network.
package com.velreren.ads;

public class AdsClient {

    public static String getSDKVersionStatic() {
        return "";
    }

    /** The SDK's log for a feedback report; empty, as no ad ran. */
    public static String getFeedbackLog() {
        return "";
    }

    public static void onAdClicked(int adId) {
    }

    public static void onAdClicked(String adId) {
    }

    /** The client of a card's ad string; it holds no ads. */
    public static AdsClient forCardAds(String adString) {
        return new AdsClient();
    }

    /** No ad is ever served. */
    public CupidAd getCupidAdByQipuId(int qipuId) {
        return null;
    }

    /** No ad is ever served. */
    public CupidAd getCupidAdByZoneId(String zoneId) {
        return null;
    }
}
