package org.velreren.android.plugin.common;

public class PluginDeliverData {
}
