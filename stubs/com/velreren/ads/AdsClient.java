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
}
