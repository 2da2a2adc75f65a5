/*
 * Classifies the current connection from ConnectivityManager's active network. Every other method
 * starts from getAvailableNetWorkInfo and treats its null as offline. getNetworkStatus maps the
 * network type and mobile subtype to a NetworkStatus. getNetWorkType turns that status into a
 * numeric string code, and getNetworkStatusFor4G reclassifies unrecognised mobile subtypes as 4G.
 */
package org.velreren.basecore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads the device's network state from ConnectivityManager.
 */
public class NetWorkTypeUtils {

    /**
     * The connected network, or null when there is none.
     */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // A missing permission or service throws here; the catch turns any failure into null, the
        // same as having no connection.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is active but not both available and connected still counts as
            // offline.
            if (info != null && info.isAvailable() && info.isConnected()) {
                return info;
            }
        } catch (Exception e) {
            // no permission or no service
        }
        return null;
    }

    /**
     * Name of the connected network's type ("WIFI", "MOBILE", ...), or null when offline.
     */
    public static String getNetWorkApnType(Context context) {
        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info == null) {
            return null;
        }
        // Wi-Fi gets a fixed label; any other type uses the platform's type name.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }

    /**
     * Network code for request parameters: "1" Wi-Fi, "2" 2G, "3" 3G, "4" 4G, "0" other, "-1" offline.
     */
    public static String getNetWorkType(Context context) {
        // OTHER falls to the default and becomes "0"; for example, an LTE link gives MOBILE_4G and
        // then "4".
        switch (getNetworkStatus(context)) {
            case WIFI:
                return "1";
            case MOBILE_2G:
                return "2";
            case MOBILE_3G:
                return "3";
            case MOBILE_4G:
                return "4";
            case OFF:
                return "-1";
            default:
                return "0";
        }
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info == null) {
            return NetworkStatus.OFF;
        }
        // Ethernet is reported as WIFI, so getNetWorkType gives "1" for a wired link too.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkStatus.WIFI;
        }
        // Any type besides Wi-Fi, Ethernet and mobile becomes OTHER without its subtype being
        // looked at.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkStatus.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkStatus.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;
            // A mobile subtype not listed above, such as one newer than LTE, lands here as OTHER.
            default:
                return NetworkStatus.OTHER;
        }
    }

    /**
     * Like getNetworkStatus; an unknown mobile subtype counts as 4G.
     */
    public static NetworkStatus getNetworkStatusFor4G(Context context) {
        NetworkStatus status = getNetworkStatus(context);
        // Only an OTHER that comes from a mobile network is promoted; Wi-Fi, OFF and the known
        // mobile generations pass through unchanged.
        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (status == NetworkStatus.OTHER && info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.MOBILE_4G;
        }
        return status;
    }
}
