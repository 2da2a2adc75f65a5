package org.velreren.android.video.popupad;

public class PopupAdManager {
}
