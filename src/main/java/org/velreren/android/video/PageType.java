package org.velreren.android.video;

import android.content.Context;
import android.content.Intent;

import java.util.EnumMap;
import java.util.Map;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Page-level helpers: the data a page is opened with (by key), opening the app on pushed page data,
 * and the page statistics (t "20" a click, "21" a show) sent to the pingback server.
 */
public class PageType {
    private static final Map<PageDataKey, String> pageData = new EnumMap<PageDataKey, String>(PageDataKey.class);

    public static synchronized void putPageData(Context context, PageDataKey key, String data) {
        if (key != null) {
            pageData.put(key, data);
        }
    }

    /**
     * The data kept under key, removed as it is read.
     */
    public static synchronized String takePageData(PageDataKey key) {
        return pageData.remove(key);
    }

    /**
     * Opens the app with data as the pushed page to show.
     */
    public static void open(Context context, LaunchMode mode, String data) {
        if (context == null) {
            return;
        }
        putPageData(context, PageDataKey.PUSH_PAGE, data);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page_data", data);
        context.startActivity(intent);
    }

    /**
     * Sends a page pingback: t is "20" (click) or "21" (show); block and rseat may be null.
     */
    public static void send(Context context, String t, String rpage, String block, String rseat) {
        if (context == null) {
            return;
        }
        StringBuilder url = new StringBuilder(ApiHost.getPingbackUrl());
        url.append("?t=").append(StringUtils.encoding(t));
        url.append("&rpage=").append(StringUtils.encoding(rpage));
        if (block != null) {
            url.append("&block=").append(StringUtils.encoding(block));
        }
        if (rseat != null) {
            url.append("&rseat=").append(StringUtils.encoding(rseat));
        }
        HttpManager.Request<String> request = new HttpManager.Request<String>(context, url.toString(), null, String.class);
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }

    public static void sendStatistics(Context context, String t, String rpage, String block, String rseat) {
        send(context, t, rpage, block, rseat);
    }

    public static void sendPingback(Context context, String t, String rpage, String block, String rseat) {
        send(context, t, rpage, block, rseat);
    }

    public static void deliverClick(Context context, String t, String rpage, String block, String rseat) {
        send(context, t, rpage, block, rseat);
    }
}
