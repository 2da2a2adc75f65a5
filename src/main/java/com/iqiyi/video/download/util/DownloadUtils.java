package com.iqiyi.video.download.util;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

import org.velreren.basecore.utils.StringUtils;

/**
 * Null-safe string and number helpers of the download code.
 */
public class DownloadUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * True for null, "", blanks only and the text "null".
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isLong(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            Long.parseLong(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseInt(String str, int defValue) {
        return StringUtils.toInt(str, defValue);
    }

    public static String toSafeString(String str) {
        return str == null ? "" : str;
    }

    public static String orDefault(String str, String defValue) {
        return str == null ? defValue : str;
    }

    /**
     * URL-encodes str as UTF-8; null gives "".
     */
    public static String encode(String str) {
        return StringUtils.encoding(str);
    }

    /**
     * The host of url ("http://a.example:80/x" gives "a.example"); a bare host is returned as given.
     */
    public static String extractHost(String url) {
        if (isEmpty(url)) {
            return "";
        }
        try {
            String host = new URI(url.contains("://") ? url : "http://" + url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The event of a card's statistics for a pingback: "" for null, else the event trimmed.
     */
    public static String formatEvent(String event) {
        return event == null ? "" : event.trim();
    }

    /**
     * Whether the plugin packageName is installed.
     */
    public static boolean isInstalled(String packageName) {
        android.content.Context context = org.velreren.basecore.utils.ApplicationContext.app;
        return context != null && !isEmpty(packageName)
                && org.velreren.pluginlibrary.pm.CMPackageManagerImpl.getInstance(context).isPackageInstalled(packageName);
    }

    /**
     * Adds an ad's from_type and from_subtype to its landing URL.
     */
    public static String appendFromType(String url, int fromType, int fromSubType) {
        return StringUtils.appendGateway(url, fromType, fromSubType);
    }
}
