package com.velreren.video;

public class TouchEventHandler {
}
