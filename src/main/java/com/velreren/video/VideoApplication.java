package com.velreren.video;

public class VideoApplication extends android.app.Application {
}
