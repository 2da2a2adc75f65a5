package org.velreren.android.video.plugin.config;

public class PluginStatistics {
}
