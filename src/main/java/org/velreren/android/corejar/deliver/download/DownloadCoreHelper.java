package org.velreren.android.corejar.deliver.download;

import android.content.Context;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * Download settings of the app as the download service asks for them.
 */
public class DownloadCoreHelper {

    /** The "allow downloads over mobile data" setting ("1" when switched on). */
    public static boolean allowMobileNetworkDownloadFromSetting(Context context) {
        return context != null && "1".equals(SharedPreferencesFactory.getSettingAllow(context, "-1"));
    }
}
