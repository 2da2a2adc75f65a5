package org.velreren.android.gps;

public class GpsLocByBaiduSDK {
}
