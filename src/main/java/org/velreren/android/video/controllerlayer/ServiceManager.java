package org.velreren.android.video.controllerlayer;

public class ServiceManager {
}
