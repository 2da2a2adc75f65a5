package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

import java.util.LinkedHashMap;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.pingback.PingbackInfo;
import org.velreren.basecore.utils.StringUtils;

/**
 * URLs of the card pages.
 */
public class PageUrlBuilder {

    /**
     * URL of the page known by its key (for example a channel id) on the card page server.
     */
    public static String buildHomeUrl(Context context, String pageKey) {
        String url = ApiHost.getIndexHost() + "?page_st=" + StringUtils.encoding(pageKey);
        return UrlBuilder.buildHomeUrl(context, url);
    }

    /**
     * url with the common parameters and, when given, where the page was opened from.
     */
    public static String buildUrl(Context context, String url, PingbackInfo pingbackInfo) {
        String result = url;
        if (pingbackInfo != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("from_rpage", StringUtils.maskNull(pingbackInfo.rpage));
            params.put("from_block", StringUtils.maskNull(pingbackInfo.cardId));
            params.put("from_rseat", StringUtils.maskNull(pingbackInfo.showOrder));
            result = StringUtils.appendOrReplaceUrlParameter(url == null ? "" : url, params);
        }
        return UrlBuilder.buildHomeUrl(context, result);
    }
}
