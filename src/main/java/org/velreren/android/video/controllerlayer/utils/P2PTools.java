package org.velreren.android.video.controllerlayer.utils;

public class P2PTools {
}
