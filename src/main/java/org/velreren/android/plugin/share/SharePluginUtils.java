package org.velreren.android.plugin.share;

public class SharePluginUtils {
}
