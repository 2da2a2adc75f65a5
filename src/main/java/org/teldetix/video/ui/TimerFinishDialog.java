package org.teldetix.video.ui;

public class TimerFinishDialog {
}
