package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * URLs of the pages and pingbacks that the push and music code asks for.
 */
public class LptUrlBuilder {

    /**
     * param[0] is the page URL; see UrlBuilder.buildHomeUrl.
     */
    public static String buildHomeUrl(Context context, Object[] param) {
        return UrlBuilder.buildHomeUrl(context, param);
    }

    /**
     * Pingback URL of the push channel carrying the user and the events (jsonData).
     */
    public static String buildChannelUrl(Context context, String uid, String authCookie, String jsonData) {
        StringBuilder sb = new StringBuilder(ApiHost.getPingbackUrl());
        sb.append("?uid=").append(StringUtils.encoding(uid));
        sb.append("&authcookie=").append(StringUtils.encoding(authCookie));
        sb.append("&data=").append(StringUtils.encoding(jsonData));
        return sb.toString();
    }
}
