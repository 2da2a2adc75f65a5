package org.velreren.android.video.controllerlayer;

public interface LoginCallback {
}
