package org.velreren.android.corejar.utils;

public class ConfigurationHelper {
    public interface OnSharedChangeListener {
    }
}
