package org.velreren.android.video.navconfig;

public class NaviConfigManager {
}
