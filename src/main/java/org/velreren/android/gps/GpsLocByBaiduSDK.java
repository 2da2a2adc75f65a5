/*
 * Looks up the last known location of every enabled LocationManager provider and keeps the one
 * with the newest fix time in two static fields. It then calls the callback, whether or not a
 * location was found. Without location permission, or when no provider has a fix, the fields keep
 * their earlier values. getLocationStr formats those fields with longitude first.
 */
package org.velreren.android.gps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.util.Locale;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * The device's location. requestMyLoc takes the newest location the system knows (when the app may
 * read it), keeps it in mLocGPS_latitude/mLocGPS_longitude (0 when there is none) and tells the
 * callback.
 */
public class GpsLocByBaiduSDK {
    /**
     * These fields are static and shared by all callers: 0 until the first fix, then the last fix
     * found.
     */
    public static double mLocGPS_latitude = 0;
    public static double mLocGPS_longitude = 0;

    private static GpsLocByBaiduSDK instance;

    /** A web view that is told the location ("longitude,latitude", or null without one). */
    public interface IGPSWebView {
        void onLocationUpdated(String location, boolean report);
    }

    private final Context context;
    private AbsOnAnyTimeCallBack callback;
    /**
     * This is true only while requestMyLoc runs. The lookup runs on the caller's thread, so only
     * other threads can see it set.
     */
    private volatile boolean running;

    private GpsLocByBaiduSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept for good; contexts passed in later calls are ignored.
     */
    public static synchronized GpsLocByBaiduSDK getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLocByBaiduSDK(context);
        }
        return instance;
    }

    public void setmAbsOnAnyTimeCallBack(AbsOnAnyTimeCallBack callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    public void requestMyLoc() {
        running = true;
        try {
            Location best = null;
            // Below Android 6 permissions are granted at install time, so mayReadLocation skips
            // the runtime check there.
            if (mayReadLocation()) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (lm != null) {
                    for (String provider : lm.getProviders(true)) {
                        Location l = lm.getLastKnownLocation(provider);
                        // The newest fix is chosen by its timestamp alone; accuracy and provider
                        // play no part.
                        if (l != null && (best == null || l.getTime() > best.getTime())) {
                            best = l;
                        }
                    }
                }
            }
            if (best != null) {
                mLocGPS_latitude = best.getLatitude();
                mLocGPS_longitude = best.getLongitude();
            }
        } catch (SecurityException e) {
            // no permission: the location stays as it was
        } finally {
            running = false;
        }
        // The callback runs after running is reset, whether or not a location was found.
        if (callback != null) {
            callback.onPostExecuteCallBack();
        }
    }

    private boolean mayReadLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * "longitude,latitude" of the kept location.
     */
    public static String getLocationStr() {
        // Locale.US keeps the decimal point a dot on every device locale, and %f prints six
        // decimals; before any fix the result is "0.000000,0.000000".
        return String.format(Locale.US, "%f,%f", mLocGPS_longitude, mLocGPS_latitude);
    }

    public String getGPSLocationStr() {
        return getLocationStr();
    }
}
