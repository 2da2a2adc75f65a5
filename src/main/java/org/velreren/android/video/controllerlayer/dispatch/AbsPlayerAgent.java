package org.velreren.android.video.controllerlayer.dispatch;

public class AbsPlayerAgent {
}
