package org.velreren.android.video.controllerlayer.core;

public class CoreApi {
}
