package org.velreren.android.plugin.common;

public interface PluginCallback {
}
