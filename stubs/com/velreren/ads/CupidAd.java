// Stand-in for the ads SDK's ad object: carries its click-through data; no ad is ever served.
package com.velreren.ads;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import com.velreren.ads.constants.ClickThroughType;

public class CupidAd {

    private final ClickThroughType clickThroughType;

    private final String clickThroughUrl;

    private final String appQipuId;

    private final String tunnelData;

    public CupidAd(ClickThroughType clickThroughType, String clickThroughUrl, String appQipuId, String tunnelData) {
        this.clickThroughType = clickThroughType == null ? ClickThroughType.DEFAULT : clickThroughType;
        this.clickThroughUrl = clickThroughUrl == null ? "" : clickThroughUrl;
        this.appQipuId = appQipuId == null ? "" : appQipuId;
        this.tunnelData = tunnelData == null ? "" : tunnelData;
    }

    public ClickThroughType getClickThroughType() {
        return clickThroughType;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public String getAppQipuId() {
        return appQipuId;
    }

    public String getTunnelData() {
        return tunnelData;
    }

    /**
     * Splits a click uri ("scheme://host?query") into its "scheme", "host" and "query"; null for an
     * empty or unreadable uri.
     */
    public Map<String, String> resolveClickUri(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        if (parsed.getHost() == null) {
            return null;
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("scheme", parsed.getScheme());
        result.put("host", parsed.getHost());
        result.put("query", parsed.getEncodedQuery());
        return result;
    }
}
