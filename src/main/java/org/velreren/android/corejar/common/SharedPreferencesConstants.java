package org.velreren.android.corejar.common;

/**
 * Keys of values kept in the app's shared preferences.
 */
public class SharedPreferencesConstants {
    /** Logo picture shown in the search box. */
    public static final String SEARCH_LOGO_URL = "SEARCH_LOGO_URL";
}
