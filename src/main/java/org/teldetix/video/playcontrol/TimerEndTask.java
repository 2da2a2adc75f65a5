package org.teldetix.video.playcontrol;

public class TimerEndTask {
}
