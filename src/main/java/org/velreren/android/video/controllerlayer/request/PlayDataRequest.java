package org.velreren.android.video.controllerlayer.request;

public class PlayDataRequest {
}
