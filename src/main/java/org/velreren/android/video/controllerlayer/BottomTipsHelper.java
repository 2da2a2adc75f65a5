package org.velreren.android.video.controllerlayer;

public class BottomTipsHelper {
}
