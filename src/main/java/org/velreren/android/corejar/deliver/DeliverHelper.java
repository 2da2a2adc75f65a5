package org.velreren.android.corejar.deliver;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

import org.velreren.android.corejar.utils.Utility;

/**
 * Package and device identity for the statistics.
 */
public class DeliverHelper {

    /** Package name of the PPS build; every other package is the main (qiyi) build. */
    public static final String PPS_PACKAGE = "tv.pps.mobile";

    private static final String PREFS = "deliver_helper";
    private static final String KEY_DEVICE_ID = "new_device_id";

    private static String deviceId;

    /** Whether the app runs as the main build rather than the PPS build. */
    public static boolean isQiyi(Context context) {
        if (context == null) {
            return true;
        }
        return !PPS_PACKAGE.equals(context.getPackageName());
    }

    /**
     * A device id for the statistics: the MD5 of the Android id, or of a random id kept in the
     * preferences where the Android id is missing. It stays the same across runs.
     */
    public static synchronized String getNewDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        if (stored != null && stored.length() > 0) {
            deviceId = stored;
            return deviceId;
        }
        String source = null;
        try {
            source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            source = null;
        }
        if (source == null || source.length() == 0) {
            source = UUID.randomUUID().toString();
        }
        deviceId = Utility.md5(source);
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }
}
