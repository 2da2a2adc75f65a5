package org.velreren.android.video.controllerlayer.agent;

public class BasePlayerAgent {
}
