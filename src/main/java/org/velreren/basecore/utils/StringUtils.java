/*
 * Null-tolerant helpers for emptiness checks, number parsing with defaults, URL encoding and
 * splitting, URL query editing, and formatting of durations, byte sizes and elapsed time.
 * Emptiness of strings goes through isEmpty, so the text "null" in any case counts as empty. The
 * URL builders appendGateway and appendUserInfo fill a LinkedHashMap and hand it to
 * appendOrReplaceUrlParameter. That method applies one parameter at a time through replaceParam,
 * which keeps the existing query order and the fragment.
 */
package org.velreren.basecore.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * String, number and collection helpers. Conversions never throw: they fall back to the default
 * they are given.
 */
public class StringUtils {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String str) {
        // The comparison ignores case, so "NULL" and "Null" also count as empty, but " " does not,
        // unlike in isEmptyStr.
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Like isEmpty, and also true for blanks only.
     */
    public static boolean isEmptyStr(String str) {
        // Trims before both checks, so "  null  " is empty too.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * True when the array holds fewer than minLength elements.
     */
    public static boolean isEmptyArray(Object[] array, int minLength) {
        return array == null || array.length < minLength;
    }

    /**
     * For a collection, a JSONArray, an array, a map or a string: true when null or empty.
     */
    public static boolean isEmptyArray(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }
        if (obj instanceof Object[]) {
            return ((Object[]) obj).length == 0;
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof String) {
            // Strings follow isEmpty, so the text "null" counts as empty here as well.
            return isEmpty((String) obj);
        }
        // The checks run in order: a typed Object[] is caught earlier, so this reflective fallback
        // handles primitive arrays such as int[].
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        // Any other object, such as a number, is never empty.
        return false;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when the list holds fewer than minSize elements.
     */
    public static boolean isEmptyList(List<?> list, int minSize) {
        return list == null || list.size() < minSize;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isInteger(String str) {
        // The text "null" and null give false before any parsing.
        if (isEmpty(str)) {
            return false;
        }
        try {
            // There is no trimming, so " 12" fails, and values beyond int range such as
            // "3000000000" throw and give false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String maskNull(String str) {
        return str == null ? "" : str;
    }

    public static int toInt(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        }
        // Numbers are narrowed by intValue, so 3.9 gives 3.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        try {
            // The text is trimmed first, so " 12 " gives 12.
            return Integer.parseInt(String.valueOf(obj).trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text falls back to double parsing and is truncated: "3.7" gives 3 and
                // "-2.5" gives -2. Text that is neither, like "abc", gives defValue.
                return (int) Double.parseDouble(String.valueOf(obj).trim());
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static int getInt(String str, int defValue) {
        return toInt(str, defValue);
    }

    public static long toLong(Object obj, long defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        try {
            // Unlike toInt, there is no decimal fallback, so "3.7" gives defValue.
            return Long.parseLong(String.valueOf(obj).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String toStr(Object obj, String defValue) {
        if (obj == null) {
            return defValue;
        }
        String s = String.valueOf(obj);
        // An object whose text is "null" also yields defValue.
        return isEmpty(s) ? defValue : s;
    }

    /**
     * The parameter at index as a string, or "" when there is none.
     */
    public static String getStringFromParas(Object[] params, int index) {
        if (params == null || index < 0 || index >= params.length || params[index] == null) {
            return "";
        }
        return String.valueOf(params[index]);
    }

    /**
     * URL-encodes str as UTF-8; null gives "".
     */
    public static String encoding(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static String decoding(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Splits str at every separator (taken literally).
     */
    public static String[] split(String separator, String str) {
        if (str == null) {
            return new String[0];
        }
        // An empty separator would never advance the scan, so the whole string comes back as one
        // part; the text "null" counts as empty here too.
        if (isEmpty(separator)) {
            return new String[] { str };
        }
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int idx;
        // Empty parts are kept: "a,,b" with "," gives ["a", "", "b"], and "a," gives ["a", ""].
        while ((idx = str.indexOf(separator, start)) >= 0) {
            parts.add(str.substring(start, idx));
            start = idx + separator.length();
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    public static String readString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null, so both give "".
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(int timeMs) {
        // Negative input is clamped to zero. Worked case: 3725000 ms is 3725 s, which gives 5
        // seconds, 2 minutes and 1 hour, so "1:02:05"; 65000 ms gives "01:05".
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * A size in MB with two decimals.
     */
    public static String calXB(float value) {
        // Locale.US fixes the decimal point whatever the device locale is, so 1.5 gives "1.50".
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * A byte count as text with its unit: "512B", "1.50KB", "3.25MB", "1.00GB".
     */
    public static String byte2XB(long bytes) {
        // Below 1024 the raw count is kept, and negative counts also land here unchanged; for
        // example, 512 gives "512B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = { "KB", "MB", "GB", "TB" };
        double value = bytes;
        int unit = -1;
        // unit starts at -1, but the first pass always runs because bytes is at least 1024, so the
        // index is never negative. Worked case: 1536 becomes 1.5 with unit 0, giving "1.50KB".
        // Each further division steps one unit up, and the loop stops at TB however large the
        // count is.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }

    /**
     * How long ago time was, seen from now. time may be in seconds or milliseconds.
     */
    public static String getDataUtil(long now, long time) {
        // Positive values under 100000000000 are taken as seconds and scaled to milliseconds, so
        // 1000 becomes 1000000.
        if (time > 0 && time < 100000000000L) {
            time *= 1000;
        }
        // Times in the future clamp to 0 and so fall into the first bucket. Worked case: a
        // difference of 7200000 ms is 7200 s, which is below 86400, so the hours branch gives 2.
        long diff = Math.max(0, now - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return (diff / 60) + "分钟前";
        }
        if (diff < 86400) {
            return (diff / 3600) + "小时前";
        }
        if (diff < 86400L * 30) {
            return (diff / 86400) + "天前";
        }
        // From 30 days on, the absolute date is shown as year-month-day in the device's time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    public static String getDataUtil(long now, String time) {
        // Text that is not a whole number parses as 0, which is not scaled and reaches the date
        // branch.
        return getDataUtil(now, toLong(time, 0));
    }

    /**
     * Sets each parameter of params on url, replacing one of the same name that url already has.
     */
    public static String appendOrReplaceUrlParameter(String url, Map<String, String> params) {
        // Returns url unchanged, including a null url, when there is nothing to set.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        String result = url;
        // Parameters are applied one by one in the map's iteration order, each on the result of
        // the previous one.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            // A null value is written as "name=" with nothing after it. Values are inserted as
            // given, without encoding.
            result = replaceParam(result, e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return result;
    }

    private static String replaceParam(String url, String name, String value) {
        String fragment = "";
        // The fragment is cut off first so that a '?' or '&' inside it is not read as query text;
        // it is put back at the end.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url + "?" + name + "=" + value + fragment;
        }
        String base = url.substring(0, q);
        String[] pairs = url.substring(q + 1).split("&");
        StringBuilder sb = new StringBuilder(base).append('?');
        boolean replaced = false;
        boolean first = true;
        for (String pair : pairs) {
            // Empty pairs, which come from "?&" or a bare trailing '?', are dropped from the
            // rebuilt query.
            if (pair.length() == 0) {
                continue;
            }
            // A pair without '=' counts as a key alone. The match against name is exact and
            // case-sensitive, and every pair with that key is rewritten.
            String key = pair.indexOf('=') >= 0 ? pair.substring(0, pair.indexOf('=')) : pair;
            if (!first) {
                sb.append('&');
            }
            first = false;
            if (key.equals(name)) {
                sb.append(name).append('=').append(value);
                replaced = true;
            } else {
                sb.append(pair);
            }
        }
        // When the parameter is absent it goes last; with an empty query, first is still true, so
        // no '&' precedes it.
        if (!replaced) {
            if (!first) {
                sb.append('&');
            }
            sb.append(name).append('=').append(value);
        }
        return sb.append(fragment).toString();
    }

    /**
     * Adds the from_type and from_subtype of an ad to its landing URL.
     */
    public static String appendGateway(String url, int fromType, int fromSubType) {
        if (isEmpty(url)) {
            return url;
        }
        Map<String, String> params = new java.util.LinkedHashMap<String, String>();
        params.put("from_type", String.valueOf(fromType));
        params.put("from_subtype", String.valueOf(fromSubType));
        return appendOrReplaceUrlParameter(url, params);
    }

    public static String appendGateway(String url, String fromType, String fromSubType) {
        // Non-numeric text becomes 0 through toInt.
        return appendGateway(url, toInt(fromType, 0), toInt(fromSubType, 0));
    }

    /**
     * Adds the signed-in user's cookie and id to url.
     */
    public static String appendUserInfo(String url, String cookie, String userId) {
        if (isEmpty(url)) {
            return url;
        }
        Map<String, String> params = new java.util.LinkedHashMap<String, String>();
        // These values are URL-encoded here because replaceParam writes values verbatim; a null
        // cookie or id becomes an empty value.
        params.put("authcookie", encoding(maskNull(cookie)));
        params.put("uid", encoding(maskNull(userId)));
        return appendOrReplaceUrlParameter(url, params);
    }
}
