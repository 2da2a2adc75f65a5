package org.velreren.android.commonphonepad.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static key/value settings: registered defaults, overridden by the values of each loaded properties
 * stream. A value the loaded files don't name falls back to its default.
 */
public class PropertyStore {
    private static final Properties defaults = new Properties();
    private static final Properties values = new Properties(defaults);
    private static String sourceUrl;

    public static void setDefault(String key, String value) {
        if (key != null && value != null) {
            defaults.setProperty(key, value);
        }
    }

    public static void setSourceUrl(String url) {
        sourceUrl = url;
    }

    public static String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Reads the stream as a properties file and closes it; a stream that fails to read changes
     * nothing it had not read yet.
     */
    public static void load(InputStream in) {
        try {
            values.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getString(String key) {
        return values.getProperty(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }

    public static int getInt(String key, int defaultValue) {
        String value = values.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
