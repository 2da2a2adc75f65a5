package org.velreren.android.video.controllerlayer.plugininterface;

public class PluginApiForBaseInfo {
}
