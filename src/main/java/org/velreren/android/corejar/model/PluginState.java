package org.velreren.android.corejar.model;

/**
 * State of a plugin; callers store the ordinal in currentPluginState.
 */
public enum PluginState {
    UNINSTALLED,
    DOWNLOADING,
    INSTALLED,
    UPDATE
}
